/*
 * Flattens an AdSlot into a ValueSet under keys 260001 to 260026, with one entry per slot field.
 * Most fields are copied from the slot when the method runs. Only reward name and reward amount
 * are wrapped in getters that read the slot each time get() is called. The external AB vid, ad
 * load type and mediation ad slot are handed to putGetter exactly as the slot returns them,
 * without conversion.
 */
package com.bytedance.sdk.openadsdk.z.if_.z;

import NovelEventCodes.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AdRequestParams;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.AdSlot;

public class x {

    /** Packs the fields of an {@link AdSlot} into a {@link ValueSet} keyed by numeric ids. */
    public static final ValueSet x(final AdSlot slot) {
        // A null slot returns null before any slot field is read.
        AdRequestParams params = AdRequestParams.getInstance();
        if (slot == null) {
            return null;
        }

        params.putString(260001, slot.getAdId());
        params.putString(260002, slot.getCreativeId());
        params.putString(260003, slot.getExt());
        params.putString(260004, slot.getCodeId());
        params.putBoolean(260005, slot.isAutoPlay());
        params.loading(260006, slot.getImgAcceptedWidth());
        params.loading(260007, slot.getImgAcceptedHeight());
        params.putFloat(260008, slot.getExpressViewAcceptedWidth());
        params.putFloat(260009, slot.getExpressViewAcceptedHeight());
        params.putBoolean(260010, slot.isSupportDeepLink());
        params.putBoolean(260011, slot.isSupportRenderConrol());
        params.loading(260012, slot.getAdCount());
        params.putString(260013, slot.getMediaExtra());
        params.putString(260014, slot.getUserID());
        params.loading(260015, slot.getOrientation());
        params.loading(260016, slot.getNativeAdType());
        params.putGetter(260017, slot.getExternalABVid());
        params.loading(260018, slot.getAdloadSeq());
        params.putString(260019, slot.getPrimeRit());
        params.loading(260020, slot.getAdType());
        params.putString(260021, slot.getBidAdm());
        params.putString(260022, slot.getUserData());
        params.putGetter(260023, slot.getAdLoadType());
        // Reward name and amount stay live, so a change made to the slot after packing is seen by
        // a later get().
        params.putGetter(260024, new ValueSet.ValueGetter() {
            @Override
            public String get() {
                return slot.getRewardName();
            }
        });
        params.putGetter(260025, new ValueSet.ValueGetter() {
            @Override
            public Integer get() {
                return slot.getRewardAmount();
            }
        });
        params.putGetter(260026, slot.getMediationAdSlot());
        return params.build();
    }
}
