/*
 * Shows a contact-service entry whose layout, colours and text come from XML attributes, and which
 * stays hidden until the service config for its group arrives. The constructor reads the
 * attributes, maps the contact type string to a numeric group, then inflateLayout builds the views
 * and starts fetchContactService. The success callback reveals the view and swaps in server text,
 * unless forceHide was called. A tap on the button or on the view itself looks up the config for
 * the same group, opens either a QR-code dialog or a link, and records a throttled stat tagged
 * with the contact type and function label.
 */
package com.hz.wzsdk.core.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;

// 联系客服-配置入口
public class AddCustomServiceView extends RelativeLayout {

    /**
     * Selects one of seven layouts and defaults to 1 when the attribute is absent.
     */
    private int uiType;
    private int backgroundRes;
    private int textColor;
    private String text;
    private String contactType;
    /**
     * Derived from contactType. It keys both the config query and the click lookup, and stays 0
     * when contactType is missing or unrecognised.
     */
    private int groupType;
    /**
     * Label put in front of the stat recorded on each entry click. setFunction can change it after
     * construction.
     */
    private String function;

    private View rootView;
    private TextView descView;
    private TextView buttonView;

    /**
     * Once set, it overrides the reveal done by any later successful config fetch.
     */
    private boolean forceHidden;

    public AddCustomServiceView(Context context) {
        this(context, null);
    }

    public AddCustomServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AddCustomServiceView);
        uiType = array.getInt(R.styleable.AddCustomServiceView_uiType, 1);
        textColor = array.getColor(R.styleable.AddCustomServiceView_acs_textColor, context.getResources().getColor(R.color.hzwz_color_242424));
        text = array.getString(R.styleable.AddCustomServiceView_acs_text);
        // A value of 0 means no background attribute was given, so the > 0 checks in inflateLayout
        // keep the layout's own background.
        backgroundRes = array.getResourceId(R.styleable.AddCustomServiceView_acs_background, 0);
        contactType = array.getString(R.styleable.AddCustomServiceView_acs_contact_type);
        function = array.getString(R.styleable.AddCustomServiceView_acs_function);
        array.recycle();

        // For example, Group_EnterCore gives groupType 3. Any other string falls through the
        // switch and leaves groupType at 0.
        if (!TextUtils.isEmpty(contactType)) {
            switch (contactType) {
                case "Group_EnterAdvertising":
                    groupType = 2;
                    break;
                case "Group_EnterCore":
                    groupType = 3;
                    break;
                case "Group_EnterCustomerService":
                    groupType = 6;
                    break;
                case "Group_EnterComprehensive":
                    groupType = 1;
                    break;
            }
        }

        // Must run after groupType is set, since inflateLayout ends by fetching config for that
        // group.
        inflateLayout();
    }

    private void inflateLayout() {
        View view = null;
        // Layouts are inflated straight into this RelativeLayout. A uiType outside 1 to 7 inflates
        // nothing, so the three child view fields stay null and only the whole-view click and the
        // fetch remain.
        switch (uiType) {
            case 1:
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_1, this);
                break;
            case 2:
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_2, this);
                break;
            case 3:
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_3, this);
                break;
            case 4:
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_4, this);
                break;
            case 5:
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_5, this);
                break;
            case 6:
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_6, this);
                break;
            case 7:
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_custom_service_7, this);
                break;
        }

        if (view != null) {
            rootView = view.findViewById(R.id.root_view);
            if (rootView != null) {
                // The same drawable goes on both the root and the description view, each only if
                // the inflated layout has that id.
                if (backgroundRes > 0) {
                    rootView.setBackground(ResUtils.getDrawable(backgroundRes));
                }
            }

            descView = view.findViewById(R.id.tv_desc);
            if (descView != null) {
                descView.setTextColor(textColor);
                if (backgroundRes > 0) {
                    descView.setBackground(ResUtils.getDrawable(backgroundRes));
                }
                // XML text replaces the layout default, but a non-empty server description
                // replaces it again on fetch success.
                if (!TextUtils.isEmpty(text)) {
                    descView.setText(text);
                }
            }

            buttonView = view.findViewById(R.id.tv_add_service);
            if (buttonView != null) {
                // Both the button and the whole view route to onServiceClick, each guarded by
                // ClickUtils against rapid repeat taps.
                buttonView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastDoubleClick(v)) {
                            return;
                        }

                        onServiceClick();
                    }
                });
            }
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                onServiceClick();
            }
        });

        // Hidden until the config query succeeds. On failure it stays hidden, because onFail does
        // nothing.
        setVisibility(GONE);

        fetchContactService(groupType);
    }

    private void fetchContactService(int groupType) {
        ContactServiceManager.getInstance().queryContactService(groupType, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess3(ContactServiceBean bean) {
                // The view is made visible first and then hidden again if forceHide was already
                // called, so a forced hide survives a late callback.
                setVisibility(VISIBLE);

                if (forceHidden) {
                    setVisibility(GONE);
                }

                // Server text replaces a label only when non-empty. Otherwise the XML or layout
                // text stays.
                if (descView != null && !TextUtils.isEmpty(bean.getDesce())) {
                    descView.setText(bean.getDesce());
                }

                if (buttonView != null && !TextUtils.isEmpty(bean.getBtnName())) {
                    buttonView.setText(bean.getBtnName());
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void onServiceClick() {
        // Reads config for the same groupType that was queried at inflation. A null result leaves
        // nothing to act on, so the tap is ignored.
        ContactServiceBean bean = ContactServiceManager.getInstance().getContactService(groupType);
        if (bean == null) {
            return;
        }

        String enterWay = "";
        // entranceType 1 shows the QR code in a dialog, and any other value treats the bean URL as
        // a link. Group 6 (mapped from Group_EnterCustomerService) opens the link through
        // ContactServiceManager. Other groups hand it to QuickManager under the JOIN_QQ_GROUP
        // action.
        if (bean.getEntranceType() == 1) {
            showJoinGroupDialog(bean);
            enterWay = "二维码";
        } else {
            if (groupType == 6) {
                ContactServiceManager.getInstance().openContactUrl(bean.getUrl());
            } else {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "JOIN_QQ_GROUP", bean.getUrl());
            }
            enterWay = "链接地址";
        }

        // For example, a function of Mine with a link entry passes Mine(进入 [链接地址]) under the
        // current contactType.
        DelayPutStatHelper.getInstance().putThrottled(contactType, function + "(进入 [" + enterWay + "])");

    }

    private void showJoinGroupDialog(ContactServiceBean bean) {
        // The view's context is cast to Activity to host the dialog, and each QR-code click builds
        // a new dialog.
        JoinWxGroupDialog dialog = new JoinWxGroupDialog((Activity) getContext());
        dialog.setImageUrl(bean.getQrCode());
        dialog.show();
    }

    public void forceHide() {
        // The flag is set before hiding so a pending config callback cannot make the view visible
        // again.
        forceHidden = true;
        setVisibility(GONE);
    }

    public void setFunction(String function) {
        // Affects only stats recorded by later clicks.
        this.function = function;
    }
}
