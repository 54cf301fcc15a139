package com.norritec.restools;

/**
 * One entry of the main grid: its title, icon and the screen it opens.
 */
public class MenuItem2 {
    public int id;
    public String title;
    public int iconId;
    public Class activityClass;

    public MenuItem2(int id, String title, int iconId, Class activityClass) {
        this.id = id;
        this.title = title;
        this.iconId = iconId;
        this.activityClass = activityClass;
    }
}
