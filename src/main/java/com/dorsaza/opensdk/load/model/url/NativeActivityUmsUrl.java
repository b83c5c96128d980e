package com.dorsaza.opensdk.load.model.url;

import android.content.Intent;

import com.dorsaza.opensdk.manager.MyOpenManagerLoader;
import com.dorsaza.opensdk.manager.OpenDelegateManager;

import java.util.Map;

/**
 * native://NAME?k=v: NAME is a key of the app's open page map, or a class name; the query
 * parameters become extras: a whole number an int, any other value a string.
 */
public class NativeActivityUmsUrl extends AbsActivityUmsUrl {

    public NativeActivityUmsUrl(String umsUrl) {
        super(umsUrl);
    }

    @Override
    public Intent getOpenActivityIntent() {
        Intent intent = new Intent();
        String name = uri.getHost();
        Map<String, ?> pages = OpenDelegateManager.getProcessDelegate().getDynamicOpenPageMap();
        Object page = pages == null ? null : pages.get(name);
        intent.setClassName(MyOpenManagerLoader.getContext(), page == null ? name : ((Class<?>) page).getName());
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            // Native pages read codes (such as helpCode) as ints, as the app's own intents put them.
            if (value.matches("-?[1-9][0-9]{0,8}|0")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }
}
