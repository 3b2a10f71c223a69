/*
 * Loads and places ads for one screen, chosen by the screen string given to the constructor. A
 * native or native-banner request enters through a public show method, which resolves the
 * position, can wrap the container, and calls a private render method. The render method tries the
 * primary id at level 0 and the low id at level 1. On a missing id or a load error it calls the
 * show method again with level+1, and the chain ends once the level passes 1. An interstitial is
 * preloaded at construction and again after each display. showInterstitial stores a callback that
 * runs at once when no ad is shown, or after the shown ad is dismissed. The position counters, the
 * block flag and the last display time are shared by these calls.
 */
package com.sd.darkmode.app;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.darktwitter.mode.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdManager {

    private String logTag = "AdRenderer";

    private Context context;
    /**
     * Starts at -1 so that the first level-0 request moves it to 0, which makes an automatic
     * position (pos -1) begin at index 0.
     */
    private int bannerCount = -1;
    private int nativeCount = -1;
    private String screen;

    /**
     * Only banner requests for positions 0, 1 and 2 are kept in these three fields, which
     * destroyAds later releases.
     */
    private NativeBannerAd bannerAdFirst;
    private NativeBannerAd bannerAdSecond;
    private NativeBannerAd bannerAdThird;

    private com.google.android.gms.ads.formats.g_2 googleNativeAd1;
    private com.google.android.gms.ads.formats.g_2 googleNativeAd2;
    private com.google.android.gms.ads.formats.g_2 googleNativeAd3;
    private com.google.android.gms.ads.formats.g_2 googleNativeAd4;

    private NativeAd nativeAd;
    private MyApplication app;
    /**
     * Set from the moment an interstitial is displayed until it is dismissed, so that
     * showInterstitial will not try to show a second one over it.
     */
    boolean adBlocked = false;
    /**
     * Callback handed to showInterstitial; it is run once and cleared after it returns without
     * throwing.
     */
    private Callable<Void> pendingAction = null;


    /**
     * Indexed by ad position, with each entry holding the primary, low and alternate ids for one
     * slot; both home and web define a single entry.
     */
    public AdUnitIds[] bannerAdUnits;
    public AdUnitIds[] nativeAdUnits;
    InterstitialAd interstitialAd;

    /**
     * Chooses the ad unit ids by screen: home gets banner and native units, web gets only a banner
     * unit, and splash or any other value leaves both arrays null.
     */
    public AdManager(String screen, Context context){
        this.screen = screen;
        this.context = context;

        // This check is case-sensitive, unlike the web and splash checks below, so "Home" falls
        // through to the other branches.
        if(screen.equals("home")) {
            this.bannerAdUnits = new AdUnitIds[]{new AdUnitIds(
                    context.getResources().getString(R.string.fb_home_native_bottom),
                    context.getResources().getString(R.string.fb_home_native_bottom_low),
                    context.getResources().getString(R.string.google_native_home_bottom)
            )};
            this.nativeAdUnits = new AdUnitIds[]{new AdUnitIds(
                    context.getResources().getString(R.string.fb_exit_native),
                    context.getResources().getString(R.string.fb_exit_native_low),
                    context.getResources().getString(R.string.google_exit_native)
            )};
        }else if(screen.equalsIgnoreCase("web")){
            this.bannerAdUnits = new AdUnitIds[]{new AdUnitIds(
                    context.getResources().getString(R.string.fb_home_native_bottom),
                    context.getResources().getString(R.string.fb_home_native_bottom_low),
                    context.getResources().getString(R.string.google_native_home_bottom)
            )};
        }else if(screen.equalsIgnoreCase("splash")){

        }
        app = MyApplication.getInstance();
        // Preloads an interstitial straight away so that one may be ready when showInterstitial is
        // first called; a splash screen uses its own placement id.
        loadInterstitial(0);

    }

    /**
     * Defaults to 0, so isAdStale reports true until the first interstitial has been displayed.
     */
    private long lastInterstitialShownTime;
    /**
     * True when more than 30000 ms have passed since the last display; for example, shown at t and
     * checked at t+29000 gives false, while t+30001 gives true.
     */
    private boolean isAdStale(){
        return System.currentTimeMillis() - lastInterstitialShownTime > 30000L;
    }

    /**
     * Level 0 uses the primary id and level 1 the low id; any other level returns without loading
     * anything.
     */
    private void renderNativeAd(int pos, int level, ViewGroup container){
        String adId = null;
        if(level == 0){
            adId = this.nativeAdUnits[pos].getAdId();
        }else if(level ==1){
            adId = this.nativeAdUnits[pos].getLowAdId();
        }else{
            return;
        }
        // A null id or "NA" (any case) means the slot has no unit at this level, so the request
        // skips to the next level; from level 1 that is level 2, where nothing is rendered.
        if(adId==null || adId.equalsIgnoreCase("NA")){
            showNativeAd(pos,level+1,container, false);
            return;
        }
        Log.d(logTag, "render facebook native ad, pos = "+pos+" ,level = "+level+" adId ="+adId);
        // The field holds the most recent request, which is the one destroyAds releases.
        nativeAd = new NativeAd(context,adId);
        // The listener compares the loaded ad against this captured instance, so a callback for
        // any other ad object is ignored.
        NativeAd finalNativeAd = nativeAd;
        String finalAdId = adId;
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.i(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(logTag, "Facebook Native ad failed to load: " + adError.getErrorMessage() + " , id = "+ finalAdId);

                // Hides the container's parent, expected to be a LinearLayout; a failed cast or a
                // null parent is swallowed so that the fallback below still runs.
                try {
                    ((LinearLayout)container.getParent()).setVisibility(View.GONE);
                }catch(Exception e){

                }
                // The resolved position is passed on, and nativeCount only advances at level 0, so
                // the retry targets the same slot.
                showNativeAd(pos,level+1,container, false);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(logTag, "facebook native ad loaded");
                if (finalNativeAd == null || finalNativeAd != ad) {
                    return;
                }
                // Add the Native Ad view to your ad container
                com.facebook.ads.NativeAdLayout nativeAdLayout = new com.facebook.ads.NativeAdLayout(context);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0,0,0,0);
                // The ad layout is added only after a successful load, so a failed request leaves
                // no empty child in the container.
                container.addView(nativeAdLayout, lp);
                container.setVisibility(View.VISIBLE);
                inflateNativeAd(finalNativeAd, nativeAdLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

    // Request an ad

        nativeAd.loadAd();
    }
    /**
     * Unlike renderNativeAd, this adds its NativeAdLayout before the id check, so every attempt,
     * fallbacks included, adds its own child, and content fills only the one whose ad loads.
     */
    private void renderNativeBannerAd(int pos, int level,ViewGroup container) {

        Log.d(logTag, "------render facebook native banner ad, pos = "+pos+"level="+level);

        com.facebook.ads.NativeAdLayout nativeAdLayout = new com.facebook.ads.NativeAdLayout(context);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Pins the layout to the bottom edge when the container is a RelativeLayout.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.setMargins(0,0,0,0);
        container.addView(nativeAdLayout, lp);
        String adId = null;
        if(level == 0){
            adId = bannerAdUnits[pos].getAdId();
        }else if(level ==1){
            adId = bannerAdUnits[pos].getLowAdId();
        }else{
            return;
        }
        if(adId==null || adId.equalsIgnoreCase("NA")){
            showNativeBannerAd(pos,level+1,container, false);
            return;
        }
        // Instantiate a NativeBannerAd object.
        NativeBannerAd nativeBannerAd = new NativeBannerAd(context,adId);
        // Positions above 2 create an ad that is not stored in any field.
        if(pos == 0) {
            bannerAdFirst = nativeBannerAd;
        }else if(pos == 1) {
            bannerAdSecond = nativeBannerAd;
        }else if(pos == 2) {
            bannerAdThird = nativeBannerAd;
        }
        NativeBannerAd finalNativeBannerAd = nativeBannerAd;
        nativeBannerAd.setAdListener(new NativeAdListener(){

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.i(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(logTag, "Facebook Native banner ad failed to load: " + adError.getErrorMessage());
                // Falls back to the low id, or ends the chain when already at level 1.
                showNativeBannerAd(pos,level+1,container, false);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i(logTag, "Native banner ad finished loading.");

                if (finalNativeBannerAd == null || finalNativeBannerAd != ad) {
                    return;
                }
                // The container is shown only when it was GONE, so a container left INVISIBLE
                // stays invisible.
                if(container.getVisibility() == View.GONE) {
                    container.setVisibility(View.VISIBLE);
                }
                // Fills the layout created in this same attempt, not one from an earlier level.
                inflateNativeBannerAd(nativeBannerAd, nativeAdLayout);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(logTag, "Native ad impression logged!");
            }


        });
        // Request an ad
        nativeBannerAd.loadAd();
    }
    private void clearAdBlock(){
        adBlocked = false;
    }
    /**
     * Sets the block first, then starts another interstitial load; any exception from that load is
     * ignored.
     */
    private void blockAdsAndReload(){
        try {
            adBlocked = true;
            loadInterstitial(0);
        }catch(Exception e){

        }
    }
    /**
     * Releases every ad object held in the fields; an exception thrown by one destroy skips all
     * the calls after it.
     */
    public void destroyAds(){
        try {
            if (bannerAdThird != null) {
                bannerAdThird.destroy();
            }
            if (bannerAdSecond != null) {
                bannerAdSecond.destroy();
            }
            if (bannerAdSecond != null) {
                bannerAdSecond.destroy();
            }
            if (bannerAdFirst != null) {
                bannerAdFirst.destroy();
            }
            if(interstitialAd!=null){
                interstitialAd.destroy();
            }
            if (googleNativeAd1 != null) {
                googleNativeAd1.destroy();
            }
            if (googleNativeAd2 != null) {
                googleNativeAd2.destroy();
            }
            if (googleNativeAd3 != null) {
                googleNativeAd3.destroy();
            }
            if (googleNativeAd4 != null) {
                googleNativeAd4.destroy();
            }
            if(nativeAd!= null){
                nativeAd.destroy();
            }
        }catch(Exception e){

        }
    }

    /**
     * Only level 0 does anything, so the level-1 call made from onError does not load; a failed
     * interstitial is next requested by a display, by showInterstitial finding nothing ready, or
     * by blockAdsAndReload.
     */
    public void loadInterstitial(int level){
        Log.d(logTag, "load inter ad ,level ="+level);
        if(level == 0) {
            String placementId;
            // The splash screen uses a separate interstitial placement from every other screen.
            if(screen.equalsIgnoreCase("splash")) {
                placementId = context.getResources().getString(R.string.fb_inter_splash_id);
            }else{
                placementId = context.getResources().getString(R.string.fb_inter_id);
            }
            // Replacing the field means later isAdLoaded checks in showInterstitial look at this
            // newest request.
            interstitialAd = new InterstitialAd(context, placementId);
            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    lastInterstitialShownTime = System.currentTimeMillis();
                    // blockAdsAndReload calls loadInterstitial(0) again, so the field ends up
                    // holding the second of these two new requests.
                    loadInterstitial(0);
                    blockAdsAndReload();
                    Log.e(logTag, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    runPendingAction();
                    Log.e(logTag, "Interstitial ad dismissed.");
                    // The block is lifted only after the pending action returns, so a
                    // showInterstitial call made inside that callback still sees it and runs its
                    // own callback without an ad.
                    clearAdBlock();
                }

                // The level+1 here is 1, which loadInterstitial ignores, so this error ends the
                // current load attempt.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    loadInterstitial(level+1);
                    Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(logTag, "Interstitial ad clicked!");

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(logTag, "Interstitial ad impression logged!");
                }
            };
            interstitialAd.setAdListener(interstitialAdListener);
            interstitialAd.loadAd();
        }
    }

    /**
     * With pos -1 the slot comes from nativeCount; for example, three level-0 calls give positions
     * 0, 1 and 2. Home has one native unit, so position 1 throws inside renderNativeAd, and web
     * has none, so its arrays are null. Both exceptions are caught below and reported.
     */
    public void showNativeAd(int pos, int level, ViewGroup container, Boolean insertWrapper){

        try {
            if(level ==0){
                nativeCount++;
            }

            int position = pos;
            if(pos == -1){
                Log.d(logTag,"---------------------------------");
                position = nativeCount;
            }
            Log.d(logTag, "render native ad, level =" + level + " ,count ="+nativeCount+", pos = "+position+" screen = "+screen);

            ViewGroup wrapper = null;
            // Renders into a new RelativeLayout child with 20-pixel top and bottom margins;
            // fallback calls pass false, so retries reuse that wrapper instead of nesting another
            // one.
            if(insertWrapper){
                wrapper = new RelativeLayout(this.context);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0,20,0,20);
                wrapper.setLayoutParams(lp);
                container.addView(wrapper);
                container = wrapper;
            }



            // Only home and web render native ads, and level 2 or higher ends the fallback chain
            // here.
            if (screen.equalsIgnoreCase("home") || screen.equalsIgnoreCase("web")) {
                Log.d(logTag, "render ad on home screen, with level = "+level);

                if(level <= 1) {
                    renderNativeAd(position,level,container);
                }
            }
        }catch(Exception e){
            // Failures are sent as an "Exception" analytics event carrying the raw pos argument
            // (-1 for automatic), the level and the screen.
            Map<String, String> params = new HashMap<>();
            params.put("msg", "unable to render native ad");
            params.put("reason","" +e.getMessage());
            params.put("pos", pos+"");
            params.put("level", level+"");
            params.put("screen", this.screen);
            app.logAnalyticsEvent("Exception",params);
        }
    }

    /**
     * Inflates the full native layout into the ad layout, puts the ad-options control in its
     * container and fills the text fields. It then registers the root view together with the media
     * and icon views.
     */
    void inflateNativeAd(NativeAd nativeAd, NativeAdLayout nativeAdLayout){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Add the Ad view into the ad container.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_fb, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are registered as clickable.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
    /**
     * Same steps as inflateNativeAd but with the banner layout, which has an icon and no media
     * view.
     */
    void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd,NativeAdLayout nativeAdLayout){
        Log.d(logTag, "inflating banner native ad");
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);

        // The web screen uses the dark variant of the banner layout.
        boolean isWebScreen = this.screen.equalsIgnoreCase("web");
        LinearLayout adView = (LinearLayout) inflater.inflate(
                isWebScreen ? R.layout.native_banner_ad_layout_fb_dark: R.layout.native_banner_ad_layout_fb, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);



        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * The action is cleared only when it returns normally; if it throws, the stack trace is
     * printed and it stays set, so the next runPendingAction calls it again.
     */
    private void runPendingAction(){
        if(this.pendingAction != null){
            try{
                this.pendingAction.call();
                this.pendingAction = null;
            }catch(Exception  e){
                e.printStackTrace();
            }
        }
    }
    public void showInterstitial(Callable<Void> callback, boolean applyAdGap, boolean adFree){
        Log.d(logTag,""+isAdStale());
        Log.d(logTag,""+(System.currentTimeMillis() - lastInterstitialShownTime));
        // Replaces any callback stored earlier that has not run yet.
        this.pendingAction = callback;
        // applyAdGap false skips the 30-second gap; ads_enabled, adFree and the block still
        // apply.
        if ((isAdStale() || !applyAdGap) && (context.getResources().getBoolean(R.bool.ads_enabled)) && !adFree && !adBlocked){
            // A shown ad defers the callback until onInterstitialDismissed; for example, with
            // applyAdGap true and a display 10 s ago, the outer check fails and the callback runs
            // at once below.
            if(this.interstitialAd!= null && this.interstitialAd.isAdLoaded() && !this.interstitialAd.isAdInvalidated() && !adBlocked){
                this.interstitialAd.show();
                return;
            }
            Log.w(logTag,"nothing is loaded yet");
            // Nothing is ready, so a fresh load starts and the callback still runs immediately
            // below.
            loadInterstitial(0);
        }
        runPendingAction();
    }

    public void release() {

    }
    /**
     * Same flow as showNativeAd but counted with bannerCount; the log line runs before the
     * increment, so it shows the previous count.
     */
    public void showNativeBannerAd(int pos, int level, ViewGroup container, Boolean insertWrapper){
        try {
            Log.d(logTag, "render native banner ad, level =" + level + " ,count ="+bannerCount+", pos = "+pos+" screen = "+screen);
            ViewGroup wrapper = null;
            if(level == 0){
                bannerCount ++;
            }
            int position = pos;
            if(pos == -1){
                Log.d(logTag,"---------------------------------");
                position = bannerCount;
            }
            if(insertWrapper){
                wrapper = new RelativeLayout(this.context);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0,20,0,20);

                wrapper.setLayoutParams(lp);
                container.addView(wrapper);
                container = wrapper;

            }
            // Case-sensitive, unlike the screen check in showNativeAd.
            if (screen.equals("home") || screen.equals("web")) {
                if(level <= 1){
                    renderNativeBannerAd(position,level,container);
                }
            }
        }catch(Exception e){
            Map<String, String> params = new HashMap<>();
            params.put("msg", "unable to render banner ad");
            params.put("reason",""+e.getMessage());
            params.put("pos", pos+"");
            params.put("level", level+"");
            params.put("screen", this.screen);
            app.logAnalyticsEvent("Exception",params);
        }

    }
}
