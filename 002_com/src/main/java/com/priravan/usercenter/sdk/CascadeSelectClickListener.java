package com.priravan.usercenter.sdk;

import android.content.DialogInterface;

import com.priravan.usercenter.sdk.database.AreaDatabase;

class CascadeSelectClickListener implements DialogInterface.OnClickListener {
    final UserDetailActivity activity;
    private final StringBuilder builder;
    private final String[][] options;
    private final AreaDatabase provider;
    CascadeSelectClickListener(UserDetailActivity activity,
            StringBuilder builder, String[][] options, AreaDatabase provider) {
        this.activity = activity;
        this.builder = builder;
        this.options = options;
        this.provider = provider;
    }

    /**
     * Appends the chosen name, then loads cities by the id in column 1. With fewer than two
     * cities, the zones of the first city, if any, are offered and saved. Otherwise the city list is shown
     * next, reusing the same builder.
     */
    @Override
    public void onClick(DialogInterface dialog, int index) {
        builder.append(options[index][0]);
        int _id = Integer.parseInt(options[index][1]);
        // 选择城市
        String[][] cities = provider.getCities(_id);
        if (null == cities || cities.length < 2) {
            // 选择区
            String[] zones = null;
            if (null != cities && cities.length > 0) {
                int city_id = Integer.parseInt(cities[0][1]);
                zones = provider.getZones(city_id);
            }
            activity.showOptionsThenSave(builder, zones);
        } else {
            activity.showAddressOptions(builder, provider, cities);
        }
    }
}
