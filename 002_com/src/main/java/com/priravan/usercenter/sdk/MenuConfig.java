/*
 * Lazily created singleton holding menu settings as comma-separated strings with built-in
 * defaults. The default strings each hold six entries that line up by index, so one item's name,
 * key, visibility flag and interval share a position. load starts MenuConfigLoader on the shared
 * cached pool to fetch the server config. prefs is filled in later on the UI thread by
 * MenuConfigApplier.
 */
package com.priravan.usercenter.sdk;

import android.app.Activity;
import android.content.SharedPreferences;

import com.priravan.usercenter.sdk.util.ThreadPools;

public class MenuConfig
{
    private String menuNames = "\u4e2a\u4eba\u4e2d\u5fc3,\u5ba2\u670d\u4e2d\u5fc3,\u793c\u5305,\u8bba\u575b,\u6d88\u606f,\u6e38\u620f\u4e2d\u5fc3";
    /**
     * Entries line up by index with menuVisibility and menuIntervals; for example, "gift" is the
     * third key, with visibility "1" and interval "300000".
     */
    private String menuKeys = "personal,userver,gift,forum,message,game";
    private String menuVisibility = "1,1,1,1,1,1";
    private String menuIntervals = "0,0,300000,0,300000,0";
    private String maxCount = "100";
    private String appTag = null;
    private static MenuConfig instance;
    private Activity activity;
    SharedPreferences prefs;

    public static MenuConfig getInstance()
    {
        if (instance == null)
        {
            instance = new MenuConfig();
        }

        return instance;
    }

    /**
     * The fetch runs asynchronously, so the getters return the defaults above until something
     * calls the setters.
     */
    public void load(Activity activity)
    {
        this.activity = activity;
        ThreadPools.getCachedPool().execute(
                new MenuConfigLoader(this, activity));
    }

    public String getMenuNames()
    {
        return menuNames;
    }

    public void setMenuNames(String menuNames)
    {
        this.menuNames = menuNames;
    }

    public String getMenuKeys()
    {
        return menuKeys;
    }

    public void setMenuKeys(String menuKeys)
    {
        this.menuKeys = menuKeys;
    }

    public String getMenuVisibility()
    {
        return menuVisibility;
    }

    public void setMenuVisibility(String menuVisibility)
    {
        this.menuVisibility = menuVisibility;
    }

    public String getMenuIntervals()
    {
        return menuIntervals;
    }

    public void setMenuIntervals(String menuIntervals)
    {
        this.menuIntervals = menuIntervals;
    }

    public void setMaxCount(String maxCount)
    {
        this.maxCount = maxCount;
    }

    public void setAppTag(String appTag)
    {
        this.appTag = appTag;
    }
}
