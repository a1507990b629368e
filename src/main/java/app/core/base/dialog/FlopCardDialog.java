/*
 * bind lays the cards out in one row, face down or face up. Tapping a face-down card sends the
 * bound taskId and that card's id to UserApi.flop and writes the returned count on the card.
 * flopped is set before the request so further taps are ignored, cleared only on failure so the
 * player may try again, and left set after a success. The close image dismisses and calls the
 * listener's cancel. bind must run before any tap, since flop sends the bound taskId.
 */
package app.core.base.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;
import com.jn.sxg.model.FlopCardListInfo;
import com.jn.sxg.model.FlopRewardInfo;
import com.jn.sxg.model.HttpResult;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.UserApi;
import app.common.RxRequest;
import app.common.SchedulerUtil;
import app.net.observer.SilentResultObserver;

/**
 * The flop task's cards face down; a tap flips one through the server and shows its reward.
 */
public class FlopCardDialog extends Dialog {
    public BaseAct activity;
    public LinearLayout cardsView;
    public ImageView closeView;
    public String taskId;
    /**
     * True while a flip is pending or after one has succeeded, and true from the start when bound
     * face up.
     */
    public boolean flopped;
    public FlopListener listener;

    public FlopCardDialog(@NonNull BaseAct context) {
        super(context, R.style.alert_dialog_style);
        activity = context;
        setupViews();
    }

    public final void setupViews() {
        Window window = getWindow();
        window.setContentView(R.layout.flop_card_dialog);
        cardsView = window.findViewById(R.id.flop_cards);
        closeView = window.findViewById(R.id.flop_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
    }

    /**
     * One card a list entry; with faceUp the rewards show and no card can be flipped.
     */
    public void bind(String taskId, List<FlopCardListInfo> cards, boolean faceUp) {
        this.taskId = taskId;
        this.flopped = faceUp;
        // Rebinding replaces the cards instead of appending to them, and resets flopped to faceUp.
        cardsView.removeAllViews();
        for (FlopCardListInfo card : cards) {
            TextView cardView = new TextView(activity);
            cardView.setGravity(Gravity.CENTER);
            cardView.setBackgroundResource(R.color.color_FF2F2D);
            // Face down, every card shows "?"; its count appears only once flipped or when bound
            // face up.
            cardView.setText(faceUp ? String.valueOf(card.count) : "?");
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flop(card, cardView);
                }
            });
            // Width 0 with weight 1 shares the row equally, so three cards each take a third. The
            // margins of 8 are pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(8, 8, 8, 8);
            cardsView.addView(cardView, params);
        }
    }

    public final void flop(FlopCardListInfo card, TextView cardView) {
        if (flopped) {
            return;
        }
        // Set before the request, so a second tap while the request is pending returns at once.
        flopped = true;
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("id", card.id);
        // If the activity is destroyed first, the request is disposed and flopped stays true.
        RxRequest.create(UserApi.class).flop(params)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new SilentResultObserver<HttpResult<FlopRewardInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<FlopRewardInfo> result) {
                        // Shows the count from the server's reply, not the card's own count.
                        cardView.setText(String.valueOf(result.data.count));
                        if (listener != null) {
                            listener.onFlop(result.data.type, result.data.id);
                        }
                    }

                    @Override
                    public void onFailed() {
                        // Cleared so the player can tap a card again.
                        flopped = false;
                    }
                });
    }

    public void setListener(FlopListener listener) {
        this.listener = listener;
    }

    public interface FlopListener {
        void onFlop(int type, String id);

        void cancel();
    }
}
