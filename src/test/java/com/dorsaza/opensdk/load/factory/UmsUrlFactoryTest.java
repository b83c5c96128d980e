/*
 * Checks that UmsUrlFactory picks the kind of page from an address's scheme, and that the objects
 * it returns split the address into parts and resolve relative addresses. The first test calls
 * SdkTestSupport.init and then covers the web, biz, native and unsupported schemes. The second
 * test resolves addresses against a biz page and reads that page's query data.
 */
package com.dorsaza.opensdk.load.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorsaza.opensdk.SdkTestSupport;
import com.dorsaza.opensdk.load.model.url.AbsActivityUmsUrl;
import com.dorsaza.opensdk.load.model.url.AbsUmsUrl;
import com.dorsaza.opensdk.load.model.url.BizUmsUrl;
import com.dorsaza.opensdk.load.model.url.WebUmsUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UmsUrlFactoryTest {

    @Test
    public void schemeChoosesTheKindOfPage() {
        SdkTestSupport.init(RuntimeEnvironment.getApplication());
        // An upper-case HTTPS scheme still yields a web page, so the scheme match does not depend
        // on case.
        assertTrue(UmsUrlFactory.getUmsUrl("HTTPS://a.test/x") instanceof WebUmsUrl);
        BizUmsUrl biz = (BizUmsUrl) UmsUrlFactory.getUmsUrl("biz://BIZ-1/dir/page.html?fullscreen=true");
        assertEquals("BIZ-1", biz.getCode());
        assertEquals("dir/page.html", biz.getPath());
        assertTrue(biz.isFullscreen());
        // A biz address with no path falls back to index.html.
        assertEquals("index.html", ((BizUmsUrl) UmsUrlFactory.getUmsUrl("biz://BIZ-1")).getPath());
        // An unsupported scheme and a null address both give null instead of throwing.
        assertNull(UmsUrlFactory.getUmsUrl("ftp://a.test/x"));
        assertNull(UmsUrlFactory.getUmsUrl(null));

        // A native address names an activity class, and its query parameters become string extras
        // on the intent, here bizCode=B1.
        Intent intent = ((AbsActivityUmsUrl) UmsUrlFactory.getUmsUrl("native://com.example.Page?bizCode=B1")).getOpenActivityIntent();
        assertEquals("com.example.Page", intent.getComponent().getClassName());
        assertEquals("B1", intent.getStringExtra("bizCode"));
    }

    @Test
    public void relativeAddressesResolveAgainstThePage() {
        AbsUmsUrl page = UmsUrlFactory.getUmsUrl("biz://BIZ-1/dir/page.html?a=1");
        // A relative name replaces the last path segment, so dir/page.html plus next.html gives
        // dir/next.html, while an absolute address comes back unchanged.
        assertEquals("biz://BIZ-1/dir/next.html", page.generateUmsUrl("next.html"));
        assertEquals("https://b.test/", page.generateUmsUrl("https://b.test/"));
        assertEquals("1", page.getData().getString("a"));
        // A web page carries no data object, so getData is null for it.
        assertNull(UmsUrlFactory.getUmsUrl("https://a.test/").getData());
    }
}
