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
    private Command command1;

    /** Command to insert HTTP url. */
    private Command command2;

    /** Command to insert tel url. */
    private Command command3;

    /** Cancel pending. */
    private Command command4;

    /** Exit command. */
    private Command exitCommand;

    /** Log form. */
    private Form form = new Form("PlatformRequest");

    /** URL input field. */
    private TextField field = 
        new TextField("platformRequest", null,256,TextField.ANY);

	public MIDletStart()
    {
        command1 = new Command("Invoke method", Command.SCREEN, 1);
        command2 = new Command("Insert http URL", Command.SCREEN, 1);
        command3 = new Command("Insert tel URL", Command.SCREEN, 1);
        command4 = new Command("Cancel pending", Command.SCREEN, 1);
        exitCommand = new Command("Exit", Command.EXIT, 2);

        form.append(field);

        form.addCommand(command1);
        form.addCommand(command2);
        form.addCommand(command3);
        form.addCommand(command4);
        form.addCommand(exitCommand);

        form.setCommandListener(this);
    }

    protected void startApp() 
    {
        // Runs on every start and resume, so the form is shown again after a pause.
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
        if(c == command1)
        {
            // invoke platformRequest method

            try
            {
                // The appended boolean is true when the platform needs this MIDlet to exit before
                // it can handle the request, and false when the request can be handled while it
                // keeps running.
                form.append("=>" + platformRequest(field.getString()));
            }
            catch(Exception e)
            {
                // A URL the platform cannot handle throws an exception, so the failure is logged
                // on the form rather than ending the command.
                form.append("=>" + e);
            }
        }
        else if(c == command2)
        {
            try
            {
                // setString throws if the text exceeds the field's 256-character limit. The
                // exception is ignored, leaving the field unchanged.
                field.setString("http://portal.example");
            }
            catch(Exception e)
            {
            }
        }
        else if(c == command3)
        {
            try
            {
                field.setString("tel:+");
            }
            catch(Exception e)
            {
            }
        }
        else if(c == command4)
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
            // notifyDestroyed does not call destroyApp itself, so cleanup runs first.
            destroyApp(false);
            notifyDestroyed();
        }
    }
}
