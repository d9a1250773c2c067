/*
 * Static WebView helpers. One reads the package info of the WebView implementation the system has
 * loaded, through reflection on the hidden WebViewFactory class. The other wraps a WebView in a
 * provider wrapper built from the support-library glue factory.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import app.webkit.WebViewGlue;
import app.webkit.WebViewProviderWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class WebViewUtils {
    public static final int NONE = 0;
    private static final Uri ORIGIN_ANY = Uri.parse("*");
    private static final Uri ORIGIN_NONE = Uri.parse("");

    public interface WebViewMarker {
    }

    @SuppressLint({"PrivateApi"})
    public static PackageInfo getLoadedWebViewPackageInfo() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName("android.webkit.WebViewFactory");
        Method method = cls.getMethod("getLoadedPackageInfo", new Class[0]);
        return (PackageInfo) method.invoke(null, new Object[0]);
    }

    public static WebViewProviderWrapper wrapWebView(WebView webView) {
        // The created boundary provider is stored in a new wrapper on each call; nothing is cached
        // between calls.
        WebViewProviderBoundaryInterface createWebView = WebViewGlue.Holder.factory.createWebView(webView);
        WebViewProviderWrapper wrapper = new WebViewProviderWrapper();
        wrapper.provider = createWebView;
        return wrapper;
    }
}
