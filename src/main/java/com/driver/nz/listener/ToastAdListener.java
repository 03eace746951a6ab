package com.driver.nz.listener;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * admob ad listener
 *
 */
public class ToastAdListener extends AdListener {
    private View mView;
    private Context mContext;

    /**
     * construction function
     * @param context
     * @param view view shown when the ad loads and hidden when it fails
     * 
     */
    public ToastAdListener(Context context, View view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * construction function
     * @param context
     * 
     */
    public ToastAdListener(Context context) {
        // mView stays null with this constructor, so load results change no visibility.
        this.mContext = context;
    }

    /**
     * when to display
     * 
     */
    @Override
    public void onAdOpened() {
    }

    /**
     * when load succsessful
     * 
     */
    @Override
    public void onAdLoaded() {
        // The null check covers the context-only constructor.
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * when to dismiss
     * 
     */
    @Override
    public void onAdClosed() {
    }

    /**
     * when load failed
     * 
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {

        // Every error code takes the default branch, so any load failure hides the view.
        switch (errorCode) {
            default:
                if (mView != null) {
                    mView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onAdLeftApplication() {
    }
}
