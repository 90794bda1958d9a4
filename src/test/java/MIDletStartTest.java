/*
 * Runs a MIDlet headlessly in MicroEmulator and checks its form, its commands and the URLs it
 * passes to the host. Each test calls start, which boots the MIDlet, waits for a Form titled
 * PlatformRequest and keeps it in form. fire finds a command by label among those the current UI
 * shows and dispatches it the way a soft key would. A static listener collects host messages into
 * messages. request clears that list before firing and then polls it for the expected URL line.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the MIDlet in MicroEmulator as the host does and fires its commands as a soft key does.
 */
public class MIDletStartTest
{
    /** What the host reported, such as the URLs handed to platformRequest. */
    private static final Vector<String> messages = new Vector<String>();

    /**
     * Runs once when the class loads, so the headless property is set and the listener is
     * registered before any test boots the emulator.
     */
    static
    {
        System.setProperty("java.awt.headless", "true");
        Message.addListener((level, title, text, throwable) -> messages.add(text));
    }

    private Form form;

    private static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /**
     * Polls up to 100 times, 50 ms apart, for about five seconds in all. It then checks the
     * condition once more, so a timeout fails the test.
     */
    private static void await(BooleanSupplier condition) throws Exception
    {
        for(int i = 0; i < 100 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void start() throws Exception
    {
        Headless.main(new String[] {"--appclassloader", "system", "MIDletStart"});
        // Startup is asynchronous, so the form is cast and stored only after it has become
        // current.
        await(() -> display().getCurrent() instanceof Form
            && "PlatformRequest".equals(display().getCurrent().getTitle()));
        form = (Form)display().getCurrent();
    }

    private Vector<Command> commands()
    {
        Vector<Command> commands = new Vector<Command>();
        // Reads commands from the device UI wrappers, so their order is the order the UI holds.
        // Each wrapper is unwrapped to its Command.
        for(Object o : display().getCurrentUI().getCommandsUI())
        {
            commands.add(((CommandUI)o).getCommand());
        }
        return commands;
    }

    private void fire(String label)
    {
        for(Command c : commands())
        {
            // The first command with a matching label is fired. If no label matches, the test
            // fails with that label as the message.
            if(c.getLabel().equals(label))
            {
                display().commandAction(c, display().getCurrent());
                return;
            }
        }
        fail(label);
    }

    private String field()
    {
        return ((TextField)form.get(0)).getString();
    }

    private void request(String command, String url) throws Exception
    {
        messages.clear();
        fire(command);
        // After a request the text field stays at index 0, and exactly one StringItem reading
        // =>false follows at index 1.
        assertEquals(2, form.size());
        assertEquals("=>false", ((StringItem)form.get(1)).getText());
        // The host reports the URL asynchronously, so the message is awaited rather than checked
        // at once. For Cancel pending the expected URL is empty.
        await(() -> messages.contains("MIDlet requests that the device handle the following URL: " + url));
    }

    @Test
    public void startShowsFormAgainAfterPause() throws Exception
    {
        start();
        TextField field = (TextField)form.get(0);
        assertEquals(Arrays.asList(1, "platformRequest", "", 256),
            Arrays.asList(form.size(), field.getLabel(), field.getString(), field.getMaxSize()));
        Vector<String> labels = new Vector<String>();
        for(Command c : commands())
        {
            labels.add(c.getLabel());
        }
        assertEquals(Arrays.asList("Invoke method", "Insert http URL", "Insert tel URL",
            "Cancel pending", "Exit"), labels);

        // Pausing, showing another displayable and starting again checks that startApp makes the
        // kept form current again instead of the List.
        MIDletBridge.getMIDletAccess().pauseApp();
        display().setCurrent(new List("other", List.IMPLICIT));
        MIDletBridge.getMIDletAccess().startApp();
        await(() -> display().getCurrent() == form);
    }

    @Test
    public void insertHttpUrl() throws Exception
    {
        start();
        fire("Insert http URL");
        assertEquals("http://portal.example", field());
    }

    @Test
    public void insertTelUrl() throws Exception
    {
        start();
        fire("Insert tel URL");
        assertEquals("tel:+", field());
    }

    @Test
    public void invokeHandsTheFieldToTheHost() throws Exception
    {
        start();
        fire("Insert tel URL");
        request("Invoke method", "tel:+");
    }

    @Test
    public void cancelPendingRequestsEmptyUrl() throws Exception
    {
        start();
        fire("Insert http URL");
        request("Cancel pending", "");
    }

    @Test
    public void exitLeavesTheForm() throws Exception
    {
        start();
        fire("Exit");
        // Passes as soon as the current displayable is anything other than the form.
        await(() -> display().getCurrent() != form);
    }
}
