package unnamed;

import android.graphics.drawable.Drawable;

/** One entry of the navigation drawer: its text and icon. */
public class NavigationDrawerItem {
    private final String text;
    /**
     * Both values are stored as given; nothing here checks either for null.
     */
    private final Drawable drawable;

    public NavigationDrawerItem(String text, Drawable drawable) {
        this.text = text;
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
