/*
 * Exposes GDPR consent handling as IAdGDPRService by delegating to the GDPRManager singleton. Load
 * stores the config, and start subscribes to the Android lifecycle so the manager is initialized
 * with the activity once onCreate fires. Consent status enums are handed out as their ordinal
 * integers.
 */
package com.dc.angry.ad_gdpr;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IAdGDPRService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action1;
import com.dc.libs_ad_gdpr.GDPRManager;

@ServiceProvider(IAdGDPRService.class)
public class AdGDPRService implements IServiceLifecycle<AdGDPRService.Config>, IAdGDPRService {
    /**
     * Package-private so the generated provider in this package can inject it; it must be set
     * before onServiceStart runs.
     */
    IAndroidService mAndroidService;

    /**
     * Remains null until onServiceLoad; showUserInterface reads its fields, so it needs load to
     * have happened first.
     */
    private Config config;

    @Override
    public void onServiceLoad(Config config) {
        this.config = config;
    }

    @Override
    public void onServiceStart() {
        // Initialization waits for onCreate because GDPRManager needs the activity, which may not
        // exist when the service starts.
        mAndroidService.getLifeCycle().getOnCreate()
                .subscribe(bundle -> GDPRManager.getInstance().init(mAndroidService.getActivity()));
    }

    @Override
    public void showUserInterface(Action1<Integer> listener) {
        // The listener gets status.ordinal(), so reordering the status enum changes the integers
        // callers see.
        GDPRManager.getInstance().showUserInterface(config.mPrivacyUrl, config.mPublisherId,
                status -> listener.call(status.ordinal()));
    }

    @Override
    public int getGDPRStatus() {
        return GDPRManager.getInstance().getGDPRStatus().ordinal();
    }

    @Override
    public void onServiceUnload() {

    }

    /**
     * Built by fastjson through the JSONCreator constructor from the "privacy_url" and
     * "publisher_id" keys; missing keys leave the fields null.
     */
    static class Config {
        private final String mPrivacyUrl;
        private final String mPublisherId;

        @JSONCreator
        Config(@JSONField(name = "privacy_url") String privacyUrl,
               @JSONField(name = "publisher_id") String publisherId) {
            mPrivacyUrl = privacyUrl;
            mPublisherId = publisherId;
        }
    }
}
