package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the content SDK's page, which cannot be had here: a plain placeholder page.
 */
public class KsContentPage {

    /**
     * The SDK returns its content feed fragment here; this stub shows a fixed label.
     */
    public Fragment getFragment() {
        return new ContentFragment();
    }

    public static class ContentFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("CONTENT");
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.parseColor("#E8EAF6"));
            return view;
        }
    }
}
