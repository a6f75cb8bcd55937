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
    // the elevator's tab state (com.alibaba.aliweex.adapter.view.Elevator keeps its tabs in this model)
    public int     width;
    public int     index;
    public boolean selected;
    public boolean highlighted;

    public TimeStyleConfig(String text) {
        this.text = text;
    }
}
