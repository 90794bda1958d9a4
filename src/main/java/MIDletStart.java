/*
 * Shows a form with a text field and five commands, all handled in one listener: invoking passes
 * the field's text to platformRequest and logs the result or exception on the form, two commands
 * prefill sample URLs, another sends an empty URL, and exit ends the MIDlet.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * <code>platformRequest</code> example.
 *
 */
public class MIDletStart extends MIDlet 
    implements CommandListener 
{
    /** Invoke platformRequest command. */
    private Command invokeCommand;

    /** Command to insert HTTP url. */
    private Command insertHttpCommand;

    /** Command to insert tel url. */
    private Command insertTelCommand;

    /** Cancel pending. */
    private Command cancelPendingCommand;

    /** Exit command. */
    private Command exitCommand;

    /** Log form. */
    private Form form = new Form("PlatformRequest");

    /** URL input field. */
    private TextField field = 
        new TextField("platformRequest", null,256,TextField.ANY);

	public MIDletStart()
    {
        invokeCommand = new Command("Invoke method", Command.SCREEN, 1);
        insertHttpCommand = new Command("Insert http URL", Command.SCREEN, 1);
        insertTelCommand = new Command("Insert tel URL", Command.SCREEN, 1);
        cancelPendingCommand = new Command("Cancel pending", Command.SCREEN, 1);
        // Exit has the EXIT type and priority 2, so the device may place it apart from the four
        // SCREEN commands of priority 1.
        exitCommand = new Command("Exit", Command.EXIT, 2);

        form.append(field);

        form.addCommand(invokeCommand);
        form.addCommand(insertHttpCommand);
        form.addCommand(insertTelCommand);
        form.addCommand(cancelPendingCommand);
        form.addCommand(exitCommand);

        // Without this registration no command reaches commandAction.
        form.setCommandListener(this);
    }

    protected void startApp() 
    {
        // Runs on each start or resume, so the same form, with its log, is shown again.
        Display.getDisplay(this).setCurrent(form);

    }

    protected void pauseApp() 
    {
    }

    protected void destroyApp(boolean unconditional) 
    {
    }

    public void commandAction(Command c, Displayable s)
    {
        if(c == invokeCommand)
        {
            // invoke platformRequest method

            try
            {
                // platformRequest returns true when the MIDlet must exit before the request can
                // proceed, so the log shows "=>true" or "=>false"; a failure such as an
                // unsupported URL is logged instead.
                form.append("=>" + platformRequest(field.getString()));
            }
            catch(Exception e)
            {
                form.append("=>" + e);
            }
        }
        else if(c == insertHttpCommand)
        {
            try
            {
                // setString throws if the text exceeds the field's 256-character limit; that is
                // ignored here.
                field.setString("http://portal.example");
            }
            catch(Exception e)
            {
            }
        }
        else if(c == insertTelCommand)
        {
            try
            {
                field.setString("tel:+");
            }
            catch(Exception e)
            {
            }
        }
        else if(c == cancelPendingCommand)
        {
            // an empty URL cancels pending requests
            try
            {
                form.append("=>" + platformRequest(""));
            }
            catch(Exception e)
            {
                form.append("=>" + e);
            }
        }
        else if(c == exitCommand)
        {
            // destroyApp does nothing, so notifyDestroyed alone tells the platform the MIDlet has
            // ended.
            destroyApp(false);
            notifyDestroyed();
        }
    }
}
