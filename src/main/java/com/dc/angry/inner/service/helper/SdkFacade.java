/*
 * Two tasks built with Tasker.just move what an older SDK left behind. Queued monitor events go
 * through the DC monitor, and then their table is dropped. A passed account token goes into
 * preferences for the next token login. The collaborators are fields filled from outside, and the
 * lifecycle hooks are empty.
 */
package com.dc.angry.inner.service.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.helper.IEventDaoHelper;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.StringUtils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.util.List;

/**
 * Brings what an older SDK left on the device into this one: the monitor events it had not sent
 * (its eventList table) and the account token the game still holds from it.
 */
public class SdkFacade implements IServiceLifecycle<Object>, IMigrateDataHelper {

    /**
     * Optional: without a DC monitor the old events stay in their table.
     */
    IDcMonitor mDcMonitor;
    IDeviceService mDeviceService;
    IPackageInnerService mPackageInnerService;
    ILoginHelper mLoginHelper;
    IUserService mUserService;
    IEventDaoHelper mEventDaoHelper;

    /**
     * Hands each stored event to the DC monitor, then drops the table. The gateway connects only
     * after this task, so a failure here is logged and not passed on.
     */
    @Override
    public ITask<AngryVoid> migrateBaisicInfo() {
        return Tasker.just(() -> {
            try {
                List<IEventDaoHelper.EventInfo> events = mEventDaoHelper.getAllData();
                // A missing monitor, a null list or an empty list all end here before deleteTable,
                // so in each of these cases the table is kept.
                if (mDcMonitor == null || events == null || events.isEmpty()) {
                    return AngryVoid.instance;
                }
                for (IEventDaoHelper.EventInfo event : events) {
                    // Text that is not valid JSON still produces an event, with an empty extra
                    // rather than a parse exception.
                    JSONObject extra = StringUtils.isValidJson(event.jsonStr) ? JSON.parseObject(event.jsonStr) : new JSONObject();
                    mDcMonitor.doMonitor(event.eventName, event.eventId, extra);
                }
                // Reached only after every event has been handed over. If doMonitor throws
                // partway, the catch skips this line, and the whole table stays for the next run,
                // including the events already sent.
                mEventDaoHelper.deleteTable();
            } catch (Exception e) {
                Agl.e("SdkFacade migrateBaisicInfo failed: %s", e);
            }
            return AngryVoid.instance;
        }).toTask();
    }

    /**
     * Keeps the old SDK's account token where UserService looks for an old session ("local_token"
     * with its "login_type"), so the next token login starts from it. Nothing is written when no
     * token is given or this SDK already holds a user of its own.
     */
    @Override
    public ITask<AngryVoid> migrateCache(String account, boolean isChannel) {
        return Tasker.just(() -> {
            // Example: migrateCache("abc", true) with login_user_info empty passes this check and
            // writes local_token "abc" and login_type "channel". With isChannel false, the type
            // written is "device".
            if (TextUtils.isEmpty(account) || !TextUtils.isEmpty(PreferManager.get("login_user_info", ""))) {
                return AngryVoid.instance;
            }
            PreferManager.set("local_token", account);
            PreferManager.set("login_type", isChannel ? "channel" : "device");
            return AngryVoid.instance;
        }).toTask();
    }

    /**
     * The three hooks do nothing; all the work happens in the two tasks above.
     */
    @Override
    public void onServiceLoad(Object o) {
    }

    @Override
    public void onServiceStart() {
    }

    @Override
    public void onServiceUnload() {
    }
}
