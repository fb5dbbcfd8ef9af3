/*
 * Runs page-tidying JavaScript in a WebView as loading progresses. Each onProgressChanged call
 * first passes the progress to the optional listener. It then reads the WebView's current URL and
 * picks one branch by prefix or exact match, and each branch sends its scripts through loadUrl as
 * javascript: URLs. The branches are tested in order and the first match returns, so more specific
 * URL patterns must stay above broader ones. Progress callbacks fire several times per page, so
 * the same scripts can run more than once on one page.
 */
package com.cyvilix.tools.manager.webview;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AdRemovingChromeClient extends WebChromeClient {
	/**
	 * Each field holds a complete javascript: URL that is ready to pass to loadUrl; a field takes
	 * effect only where onProgressChanged passes it.
	 */
	private StringBuilder homeAdScript = new StringBuilder("javascript:app_ad.in_home();");
	/**
	 * The null check makes the script do nothing on pages without a khdDown element, which matters
	 * because it also runs for every dmzj URL in the broader branch.
	 */
	private StringBuilder khdDownScript = new StringBuilder(
			"javascript:var ad = document.getElementById('khdDown');if(ad != null){ad.parentNode.removeChild(ad)};");
	private StringBuilder titleScript = new StringBuilder("javascript:var title = document.getElementById('m_r_title');if(title != null){title.parentNode.removeChild(title)};");
	private StringBuilder subHeaderScript = new StringBuilder("javascript:$('.subHeader').hide();");
	private StringBuilder commicBoxScript = new StringBuilder("javascript:$(\"#commicBox div:last-child\").hide();");
	private StringBuilder downloadScript = new StringBuilder(
			"javascript:var ad = document.getElementsByClassName('download').item(0);if(ad != null){ad.parentNode.removeChild(ad)};");
	private StringBuilder downloadCenterScript = new StringBuilder("javascript:var ad = document.getElementById('download-center');if(ad != null){ad.parentNode.removeChild(ad) };var ad2 = document.getElementById('mod_box_pop');if(ad2 != null){ad2.parentNode.removeChild(ad2) };");
	private StringBuilder modBoxPopScript = new StringBuilder("javascript:var ad2 = document.getElementById('mod_box_pop');if(ad2 != null){ad2.parentNode.removeChild(ad2) };");
	private StringBuilder downLoadScript = new StringBuilder("javascript:m_util.hide_element('down_load');");
	private StringBuilder appGuidingDownloadScript = new StringBuilder(
			"javascript:$('.app-guiding-download').hide();");
	private StringBuilder appGuidingScript = new StringBuilder(
			"javascript:$('.app-guiding').hide();");
	private StringBuilder topBarScript = new StringBuilder(
			"javascript:$('.top-bar').hide();");
	private StringBuilder footFixedScript = new StringBuilder(
			"javascript:var ad = document.getElementById('foot-fixed');if(ad != null){ad.parentNode.removeChild(ad)};");

	/**
	 * May be null, in which case progress is simply not reported.
	 */
	private ProgressListener progressListener;

	public AdRemovingChromeClient(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (progressListener != null) {
			progressListener.onProgress(newProgress);
		}

		// getUrl can be null or empty before a page has committed; progress has already been
		// reported by then, so only the script injection is skipped.
		String url = view.getUrl();

		if (TextUtils.isEmpty(url)) {
			return;
		}


		// The exact home-page match must come before the generic contains("dmzj") test, or the
		// home page would get only the broader scripts.
		if ("http://m.dmzj.com/".equals(url)) {
			view.loadUrl(homeAdScript.toString());
			view.loadUrl(khdDownScript.toString());
			return;
		}

		if (url.startsWith("http://m.dmzj.com/view/")) {
			view.loadUrl(
					"javascript:$(\"#commicBox div:last-child\").hide();" +
							"clearInterval(lt);\n" +
							"$('html').css('overflow','auto');\n" +
							"$('.timeAD').hide();\n" +
							"$('.mark').removeClass('isShow');" +
							"$('#divAD').hide();" +
							"$('.appTil').hide();" +
							"$('.subHeader').hide();" +
							"$(\"#commicBox div:last-child\").hide();");
			return;
		}

		// Catches any remaining URL containing "dmzj", including other hosts, after the two
		// specific checks above.
		if (url.contains("dmzj")) {
			view.loadUrl(khdDownScript.toString());
			view.loadUrl(subHeaderScript.toString());
			return;
		}

		if (url.equals("http://m.kuaikanmanhua.com/")) {
			view.loadUrl("javascript:$('.download').hide();");
			return;
		}


		// The exact home match above runs first, so this prefix branch only sees "/mobile..."
		// paths.
		if (url.startsWith("http://m.kuaikanmanhua.com/mobile")) {
			view.loadUrl("javascript:$('.download-center').hide();$('.download').hide();$('#mod_box_pop').hide();");
			return;
		}

		if (url.startsWith("http://m.u17.com")) {
			view.loadUrl("javascript:$('#ad').hide();$('.comic-tips').hide();$('.downloadBnt').hide();");
			return;
		}

		if (url.startsWith("http://m.ac.qq.com/")) {

			// Runs for every m.ac.qq.com page; comic and chapter pages also get the app-guiding
			// script below.
			view.loadUrl("javascript:$('.app-guiding-download').hide();$('.top-bar').hide();");

			if (url.startsWith("http://m.ac.qq.com/comic/index/id")) {
				view.loadUrl(appGuidingScript.toString());
				return;
			}

			if (url.startsWith("http://m.ac.qq.com/chapter/index/id")) {
				view.loadUrl(appGuidingScript.toString());
				return;
			}

			return;
		}

	}

}
