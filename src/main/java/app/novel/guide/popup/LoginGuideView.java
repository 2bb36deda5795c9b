/*
 * Shows the new-user bonus guide and tracks whether a sign-in it started was finished. The
 * constructor inflates the layout, wires the close image and two sign-in images to one click
 * handler, and records the show; bindBonus then picks the bonus picture. Tapping a sign-in image
 * sets loginPending and opens ReaderLoginActivity. Login callbacks subscribed on attach clear the
 * flag, and onActivityResumed reports an abort if it is still set. Detaching unregisters the view
 * from BusFactory's bus.
 */
package app.novel.guide.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import novel.newuser.task.AddGuestCouponTask;
import app.novel.ad.view.tracking.event.TrackingBus;
import app.novel.util.NovelUtils;
import bridge.impl.NovelSdk;
import app.bus.dispatch.BusFactory;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

@SuppressLint("ViewConstructor")
public class LoginGuideView extends FrameLayout implements View.OnClickListener,
        NovelFloatGuideActivity.LifecycleListener {
    public static final String TAG = "ea";
    public BdBaseImageView freeReadImage;
    public BdBaseImageView guestOneDayImage;
    /**
     * Wall-clock millis of the latest construction, shared by all instances; it stays -1 until one
     * is built.
     */
    public static long lastShownTime = -1;
    /**
     * Set by openLogin and cleared by a non-null login event or by the abort report on resume.
     */
    public boolean loginPending;
    public FloatGuideInfo popupInfo;
    public BdBaseImageView loginButton;

    /**
     * Gives the popup label sent with the abort report. closeOnTap wins with
     * "1days_adopted_popup", then giftSelect gives "gift_select_popup", otherwise
     * "7days_gift_popup". A null popup yields "7days_gift_popup"; both flags true yield
     * "1days_adopted_popup".
     */
    public static String getPopupType(FloatGuideInfo popup) {
        boolean isGiftSelect;
        if (popup != null && popup.giftSelect) {
            isGiftSelect = true;
        } else {
            isGiftSelect = false;
        }
        boolean adopted;
        if (popup != null && popup.closeOnTap) {
            adopted = true;
        } else {
            adopted = false;
        }

        if (!adopted) {
            if (isGiftSelect) {
                return "gift_select_popup";
            }
            return "7days_gift_popup";
        }
        return "1days_adopted_popup";
    }

    public void bindBonus(FloatGuideInfo popup) {
        // Kept so onActivityResumed can label the abort report.
        this.popupInfo = popup;
        NovelContainerImageView bonusImage = this.findViewById(R.id.novel_new_user_bonus_image);

        // giftSelect popups take their image from source, others from title. popup must be
        // non-null here.
        // The claimed coupon's picture (AddGuestCouponTask) comes as imageUrl.
        String imageUrl = popup.giftSelect ? popup.source
                : (!android.text.TextUtils.isEmpty(popup.imageUrl) ? popup.imageUrl : popup.title);
        bonusImage.setImageUrl(imageUrl);
    }

    public void release3() {
        if (NovelSdk.debugEnabled) {
            Log.d(TAG, "release() called");
        }
        BusFactory.getBus().unregister(this);
    }

    public void registerLoginEvent() {
        if (NovelSdk.debugEnabled) {
            Log.d(TAG, "registerLoginEvent() called");
        }
        // Two callbacks are registered for the sign-in page's login event on every attach.
        TrackingBus.subscribe(this, ReaderLoginActivity.LoginEvent.class, new LoginEventSubscriber(this));
        TrackingBus.subscribe(this, ReaderLoginActivity.LoginEvent.class, new LoginEventTracker(this));
    }

    /**
     * Close path: starts AddGuestCouponTask(false) asynchronously, then finishes the host only
     * when the context is an Activity. With any other context, the view stays.
     */
    public void closeGuide() {
        new AddGuestCouponTask(false).executeAsync();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Back on screen while a login was still pending: the login was abandoned
        if (loginPending) {
            getContext();
            NovelUtils.isEnabled();
            NovelUtils.sendNovelEvent("835", "click", getPopupType(this.popupInfo), "fail_login_abort");
            // Clearing the flag after reporting stops a later resume from sending the same abort
            // event again.
            loginPending = false;
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerLoginEvent();
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view identity. loginButton is bound to the close view, so it closes the
        // guide rather than signing in. Each sign-in image passes its own LOGIN_SOURCE.
        if (v == loginButton) {
            closeGuide();
        } else if (v == guestOneDayImage) {
            openLogin("novel_guest1dayfree");
        } else if (v == this.freeReadImage) {
            openLogin("novel_mianfeidu");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release3();
    }

    public void openLogin(String source) {
        getContext();
        NovelUtils.isEnabled();
        // The flag is set before the launch, so the resume after returning from the sign-in page
        // can detect a sign-in that never completed.
        loginPending = true;
        Intent intent = new Intent(getContext(), ReaderLoginActivity.class);
        intent.putExtra("LOGIN_REQUEST_CODE", 1004);
        intent.putExtra("LOGIN_SOURCE", source);
        // startActivity needs NEW_TASK when the view's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        if (NovelSdk.debugEnabled) {
            Log.d(TAG, "onClicked() called. Not Login");
        }
    }

    protected LoginGuideView() {
        super(null);
    }

    /** The new-user bonus guide: the bonus picture, two ways to sign in and a close button. */
    public LoginGuideView(Context context) {
        super(context);
        android.view.LayoutInflater.from(context).inflate(R.layout.novel_view_login_guide, this, true);
        loginButton = (BdBaseImageView) findViewById(R.id.novel_login_guide_close);
        freeReadImage = (BdBaseImageView) findViewById(R.id.novel_login_guide_free_read);
        guestOneDayImage = (BdBaseImageView) findViewById(R.id.novel_login_guide_guest_one_day);
        loginButton.setOnClickListener(this);
        freeReadImage.setOnClickListener(this);
        guestOneDayImage.setOnClickListener(this);
        // Each construction counts as a show. The static time and NewUserDialogGate's record are
        // updated here, not on attach.
        lastShownTime = System.currentTimeMillis();
        NewUserDialogGate.recordShow();
    }
}
