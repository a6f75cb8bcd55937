package app.weex.countdown;

/**
 * Style for one text segment. Only text is set here; the rest default to false or 0.
 */
public class TimeStyleConfig {

    public String  text;
    public boolean underline;
    public int     size;
    public int     color;
    public boolean bold;

    public TimeStyleConfig(String text) {
        this.text = text;
    }
}
