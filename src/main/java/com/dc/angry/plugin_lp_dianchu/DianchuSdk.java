/*
 * Holds the plugin's process-wide singleton, which ties together login, payment, the
 * anti-addiction float and dialogs, localized resources and lazily looked-up platform services.
 * init must run before getInstance. The constructor opens the account database and builds a
 * locale-aware Resources object. It also clears stored accounts when the saved soft device id is
 * judged dirty, and installs a main-thread Handler. Anti-addiction work runs through that Handler:
 * messages trigger status checks, start the timer, or turn the stored addiction data into a
 * verification dialog, a tips dialog or a countdown float. Host activity events enter through
 * lifecycleCallbacks, which reapplies the language on resume, passes each event to static
 * listeners, and on destroy tears down dialogs, pending messages and the loading dialog.
 */
package com.dc.angry.plugin_lp_dianchu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.dialog.AddictionTipsFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.IdVerificationFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.LoadingDialog;
import com.dc.angry.plugin_lp_dianchu.comm.AccountSelectListener;
import com.dc.angry.plugin_lp_dianchu.comm.BaseLifecycleCallback;
import com.dc.angry.plugin_lp_dianchu.comm.LifecycleListener;
import com.dc.angry.plugin_lp_dianchu.locale.ContextHelper;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.login3.AddictionFloatManager;
import com.dc.angry.plugin_lp_dianchu.login3.DianchuLoginService;
import com.dc.angry.plugin_lp_dianchu.login3.PayFlow;
import com.dc.angry.plugin_lp_dianchu.util.ActivityUtils;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.response.AddicationBean;
import com.dc.angry.plugin_lp_dianchu.response.UserNriclinfoBean;
import com.dc.angry.utils.common.StringUtils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

public class DianchuSdk {

    /**
     * Left empty when no IProtocolService is found at construction; otherwise it is set once from
     * that service.
     */
    private String publisher = "";
    /**
     * Static and shared by every instance. onDestroy sets it to true and onResume sets it back to
     * false. showLoadingDialog reads it to decide whether to build a new dialog.
     */
    public static boolean destroyed = false;
    /**
     * Like publisher, filled from the protocol service in the constructor and otherwise left
     * empty.
     */
    private String gameId = "";
    /**
     * Message codes handled by the Handler built in the constructor; MSG_CHECK_STATUS and
     * MSG_RECHECK_STATUS lead to the same status check.
     */
    public static final int MSG_CHECK_STATUS = 0x0001;
    public static final int MSG_ADDICTION_TIP = 0x0002;
    public static final int MSG_START_TIMER = 0x0003;
    public static final int MSG_RECHECK_STATUS = 0x0006;
    /**
     * Static, so constructing another instance replaces the Handler that every instance posts to.
     * It runs on the main looper, which is why UI work such as the loading dialog and text binding
     * is posted through it.
     */
    private static Handler sMainHander = null;
    public Resources resources;
    private String cachedId = "";
    private LoadingDialog loadingDialog;
    private String phone;
    private String displayPhone = "";
    private String accountType = "";
    /**
     * Copied from the host activity in lifecycleCallbacks.onCreate, unlike orientation, which is
     * fixed at construction.
     */
    private int requestedOrientation;
    private final boolean userOldDeviceId;
    private final String phoneAuthToken;
    private final boolean accountCancellationFunction;
    private final boolean userSilentLogin;
    private final boolean isWsyApp;
    private final int orientation;
    private final boolean isNeedLongeLogin;
    private final DianchuLoginService loginManager;
    private final AddictionFloatManager addictionFloatManager;
    private AddicationBean.DataEntity addicationData;
    private final PayFlow payManager;
    private AccountSelectListener accountSelectListener;
    private final IAndroidService androidService;
    /**
     * Static and shared by all instances; holds whatever activities were registered through
     * addActivity and not yet removed.
     */
    private static final Stack<Activity> sActivityStack = new Stack<>();
    private final Application application;
    /**
     * Per-instance memo of values read from device preferences by the device id getters; a plain
     * HashMap with no locking of its own.
     */
    private final Map<String, Object> activityDateCache = new HashMap<>();
    private IDeviceService mDeviceService;
    private IGatewayService gatewayService;
    private IMsaMdidService msaMdidService;
    private ICustomerService customerService;
    private IPackageInnerService packageInnerService;
    private IDcMonitor dcMonitor;
    private UserNriclinfoBean.DataEntity nriclInfo;
    private List<String> socialLoginServices;
    private List<String> socialPayServices;

    private List<OrderInfo> orders;
    /**
     * Set only by the first init call; getInstance throws while it is null.
     */
    public static DianchuSdk instance;

    public AccountSelectListener getAccountSelectListener() {
        return accountSelectListener;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPhoneAuthToken() {
        return phoneAuthToken;
    }

    public boolean isNeedLongeLogin() {
        return isNeedLongeLogin;
    }


    public boolean isUserOldDeviceId() {
        return userOldDeviceId;
    }

    public boolean isUserSilentLogin() {
        return userSilentLogin;
    }

    public boolean isWsyApp() {
        return isWsyApp;
    }

    public int getRequestedOrientation() {
        return requestedOrientation;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Sends the logout event before closing the SDK's pages through DialogManager.
     */
    public void logout() {
        loginManager.logoutEvent();
        DialogManager.getInstance().exit();
    }

    public AddicationBean.DataEntity getAddicationData() {
        return addicationData;
    }

    public void setAddicationData(AddicationBean.DataEntity addicationData) {
        this.addicationData = addicationData;
    }

    public String getPhone() {
        return phone;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccount(String phone, String accountType) {
        this.phone = phone;
        this.accountType = accountType;
        // Only accountType "100" with an 11-character phone is masked. For example, "12345678901"
        // keeps characters 0-2 and 7-10, giving "123****8901". Any other length or type is shown
        // unchanged.
        this.displayPhone = "100".equals(accountType) && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7, 11) : phone;
    }

    public String getDisplayPhone() {
        return displayPhone;
    }

    /**
     * Looks the service up on first use and keeps it. If the finder returns null, the lookup is
     * repeated on the next call. The other lazy service getters below follow the same pattern.
     */
    public IGatewayService getGatewayService() {
        if (gatewayService == null) {
            gatewayService = ServiceFinderProxy.findService(IGatewayService.class);
        }
        return gatewayService;
    }

    public IMsaMdidService getMsaMdidService() {
        if (msaMdidService == null) {
            msaMdidService = ServiceFinderProxy.findService(IMsaMdidService.class);
        }
        return msaMdidService;
    }

    /**
     * Cache first, then device preferences. For example, a stored "abc" is read once and then
     * returned from the map. An empty stored value is cached too, but the isEmpty check makes
     * every later call read preferences again until a value appears.
     */
    public String getSoftDeviceId() {
        String ret = getCached("dianchu_softer_device_id", String.class);
        if (!TextUtils.isEmpty(ret)) return ret;
        String softId = (String) PreferManager.useDevice().get("dianchu_softer_device_id", "");
        activityDateCache.put("dianchu_softer_device_id", softId);
        return softId;
    }

    /**
     * Same cache-then-preferences lookup as getSoftDeviceId, under its own key.
     */
    public String getDeviceLoginId() {
        String ret = getCached("dianchu_device_login_id", String.class);
        if (!TextUtils.isEmpty(ret)) return ret;
        String deviceId = (String) PreferManager.useDevice().get("dianchu_device_login_id", "");
        activityDateCache.put("dianchu_device_login_id", deviceId);
        return deviceId;
    }

    @SuppressWarnings("unchecked")
    private <T> T getCached(String key, Class<T> type) {
        return (T) activityDateCache.get(key);
    }

    public IPackageInnerService getPackageInnerService() {
        if (packageInnerService == null) {
            packageInnerService = ServiceFinderProxy.findService(IPackageInnerService.class);
        }
        return packageInnerService;
    }

    public UserNriclinfoBean.DataEntity getNriclInfo() {
        return nriclInfo;
    }

    public void setNriclInfo(UserNriclinfoBean.DataEntity nriclInfo) {
        this.nriclInfo = nriclInfo;
    }

    public IDcMonitor getDcMonitor() {
        if (dcMonitor == null) {
            dcMonitor = ServiceFinderProxy.findService(IDcMonitor.class);
        }
        return dcMonitor;
    }

    private final boolean chineseMainland;

    /**
     * Only the first call builds the instance; later calls are ignored along with all their
     * arguments, so settings cannot be changed by calling init again.
     */
    public static void init(IAndroidService androidService, boolean chineseMainland, boolean userOldDeviceId, String phoneAuthToken,Boolean needLongeLogin,boolean isWsyApp,boolean userSilentLogin, boolean accountCancellation,int landscape) {
        if (instance == null) {
            instance = new DianchuSdk(androidService, chineseMainland,userOldDeviceId,phoneAuthToken,needLongeLogin,isWsyApp,userSilentLogin,accountCancellation,landscape);
        }
    }

    /**
     * Requires a prior init; otherwise it throws IllegalStateException rather than returning null.
     */
    public static DianchuSdk getInstance() {
        if (instance == null) throw new IllegalStateException("dianchusdk not init...");
        return instance;
    }

    public void addActivity(Activity activity) {
        sActivityStack.add(activity);
    }

    public PayFlow getPayManager() {
        return payManager;
    }

    /**
     * Builds the SDK's own Resources once from the application's assets, display metrics and a
     * copy of its configuration. While resources is non-null, later calls do nothing.
     */
    private void initResources() {
        AssetManager assetManager = application.getAssets();

        Resources res = application.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        if (resources == null) {
            resources = new Resources(assetManager, res.getDisplayMetrics(), config);
        }
    }

    public void updateLocale() {
        setLocale(LocaleUtils.getLocale());
    }

    /**
     * Needs resources to be non-null, which the constructor ensures. API 17 and later use
     * Configuration.setLocale; older levels assign the locale field directly.
     */
    public void setLocale(Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public Application getApplication() {
        return application;
    }

    public Activity getCurrentActivity() {
        return androidService.getActivity();
    }


    public boolean isAccountCancellationFunction() {
        return accountCancellationFunction;
    }

    /**
     * The constructor already builds resources, so this branch runs only if the public field was
     * set to null since. It then rebuilds the resources, reapplies the current locale and applies
     * the language to the application.
     */
    public Resources getResources() {
        if (resources == null) {
            initResources();
            updateLocale();
            ContextHelper.applyLanguage(application);
        }
        return resources;
    }

    public <T> void sendCaptcha(String parameter, Model<T> model) {
        DianchuSdkHelper.sendPhoneCaptcha(parameter, model);
    }

    public String encrypt(String response) {
        return DianchuSdkHelper.encrypt(response);
    }

    public void pickPhoneNumber(Action1<String> callback) {
        ActivityUtils.fetchPhoneNumber(androidService.getActivity(), callback);
    }

    public String rsaEncrypt(String parameter) {
        return DianchuSdkHelper.rsaEncrypt(parameter);
    }

    /**
     * Forwards with empty appAccount and zone. Both overloads lock the instance, so concurrent
     * saves run one at a time.
     */
    public synchronized void saveAccount(String account, String password, String accountType, String expireTime, String bindThird) {
        saveAccount(account, password, accountType, expireTime, bindThird, "", "");
    }

    public synchronized void saveAccount(String account, String password, String accountType, String expireTime, String bindThird, String appAccount, String zone) {
        DianchuSdkHelper.saveAccount(account, password, accountType, expireTime, bindThird, appAccount, zone);
    }

    public ITask<ResultBean> fastLogin(GameAccountBean account) {
        return DianchuSdkHelper.fastLogin(account);
    }

    public boolean isChineseMainland() {
        return chineseMainland;
    }

    public void checkAddictionStatus() {
        Agl.i("dianchuSDK>>>: getUserAddicationStatus :Get whether the user can play and play time");
        DianchuSdkHelper.checkAddictionStatus();
    }

    public void updateFloatRedPoint() {
        Agl.i("dianchuSDK>>>: updataFloatRedPoint:  Update the little red dots on the float ball");
        DianchuSdkHelper.fetchAndStoreUserInfo();
    }

    public void showSuccessTips(String msg, Activity activity) {
        DianchuSdkHelper.showSuccessTips(msg, activity);
    }

    public Tasker<SocialLoginBean> socialLogin(SocialLoginBean info, ISocialLoginService service, Activity activity) {
        return DianchuSdkHelper.socialLogin(info, service, activity);
    }

    /**
     * Uses the "usercenter-v4" service name; call requestByService to target another service.
     */
    public ITask<ResultBean> request(Map<String, Object> params, String url) {
        return requestByService(params, url, "usercenter-v4");
    }

    public ITask<ResultBean> requestByService(Map<String, Object> params, String url, String serviceName) {
        return DianchuSdkHelper.requestByService(params, url, serviceName);
    }

    public void setAccountSelectListener(AccountSelectListener accountSelectListener) {
        this.accountSelectListener = accountSelectListener;
    }

    /**
     * Construction order matters. The database is opened before its no-argument accessor is used,
     * and resources are built before the dirty-id cleanup and the Handler. The Handler reads the
     * singleton through getInstance when messages arrive.
     */
    public DianchuSdk(IAndroidService androidService, boolean chineseMainland, boolean userOldDeviceId, String phoneAuthToken, boolean isNeedLongeLogin,boolean isWsyApp,boolean userSilentLogin, boolean accountCancellationFunction,int orientation) {
        // May return null, in which case publisher and gameId keep their empty defaults.
        IProtocolService protocolService = ServiceFinderProxy.findService(IProtocolService.class);

        this.application = androidService.getApplication();
        this.androidService = androidService;
        this.chineseMainland = chineseMainland;
        this.userOldDeviceId = userOldDeviceId;
        this.userSilentLogin = userSilentLogin;
        this.accountCancellationFunction=accountCancellationFunction;
        this.orientation=orientation;
        this.phoneAuthToken=phoneAuthToken;
        if (protocolService != null) {
            publisher = protocolService.getPublisher();
            gameId = protocolService.getGameId();
        }
        this.isNeedLongeLogin=isNeedLongeLogin;
        this.isWsyApp=isWsyApp;
        loginManager = new DianchuLoginService();
        addictionFloatManager = new AddictionFloatManager();
        payManager = new PayFlow();
        // Called with the application before the no-argument AppDatabase.getInstance used in the
        // cleanup below.
        AppDatabase.getInstance(application);
        initResources();
        String s = (String) PreferManager.useDevice().get("dianchu_softer_device_id", "");
        // A non-empty stored soft device id that StringUtils.isDirtyDeviceId rejects causes
        // accounts of type "-2" to be deleted and the stored id to be reset to empty.
        // getSoftDeviceId then reads that empty value.
        if (!TextUtils.isEmpty(s) && StringUtils.isDirtyDeviceId(s)) {
            AppDatabase.getInstance().getAccountDao().deleteAccountByaccountType("-2");
            PreferManager.useDevice().set("dianchu_softer_device_id", "");
        }
        // Main-thread dispatcher for the anti-addiction flow. The first two cases re-run the
        // status check, MSG_START_TIMER starts the helper's timer, and MSG_ADDICTION_TIP turns the
        // stored addiction data into UI.
        sMainHander = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_CHECK_STATUS:
                    case MSG_RECHECK_STATUS: {
                        DianchuSdk.this.checkAddictionStatus();
                        break;
                    }
                    case MSG_START_TIMER: {
                        DianchuSdkHelper.startAddictionTimer();
                        break;
                    }
                    case MSG_ADDICTION_TIP: {
                        // Uses the data stored through setAddicationData. The current float view
                        // is removed first, so only the UI chosen below remains visible.
                        AddicationBean.DataEntity addicationData = getInstance().getAddicationData();
                        getInstance().getAddictionFloatManager().removeFloatView();
                        BehaviorBean behaviorBean = new BehaviorBean();
                        // Code 217 with identity type 1 shows IdVerificationFragment with mode 2;
                        // identity type 2 shows AddictionTipsFragment with mode 1. Each branch
                        // records its own behavior id.
                        if (addicationData.code == 217) {
                            if (addicationData.getIdentity_type() == 1) {
                                behaviorBean.behavior_id = "behavior_0010";
                                // Behavior tracking: if no event is open, an "addiction" event
                                // starts with this step; otherwise the step is added to the event
                                // already in progress, such as a login.
                                if (TextUtils.isEmpty(BehaviorTools.currentEvent)) {
                                    BehaviorTools.currentEvent = "addiction";
                                    BehaviorTools.startCurrent(behaviorBean);
                                } else {
                                    BehaviorTools.processingCurrent(behaviorBean);
                                }
                                IdVerificationFragment idVerificationFragment = new IdVerificationFragment(2, "");
                                DialogManager.getInstance().showDialog(idVerificationFragment);
                            } else if (addicationData.getIdentity_type() == 2) {
                                behaviorBean.behavior_id = "behavior_0011";
                                if (TextUtils.isEmpty(BehaviorTools.currentEvent)) {
                                    BehaviorTools.currentEvent = "addiction";
                                    BehaviorTools.startCurrent(behaviorBean);
                                } else {
                                    BehaviorTools.processingCurrent(behaviorBean);
                                }
                                AddictionTipsFragment addictionTipsFragment = new AddictionTipsFragment(1);
                                DialogManager.getInstance().showDialog(addictionTipsFragment);
                            }
                        } else if (addicationData.code == 218) {
                            if (addicationData.getIdentity_type() == 1) {
                                behaviorBean.behavior_id = "behavior_0012";
                                if (TextUtils.isEmpty(BehaviorTools.currentEvent)) {
                                    BehaviorTools.currentEvent = "addiction";
                                    BehaviorTools.startCurrent(behaviorBean);
                                } else {
                                    BehaviorTools.processingCurrent(behaviorBean);
                                }
                                IdVerificationFragment idVerificationFragment = new IdVerificationFragment(1, "");
                                DialogManager.getInstance().showDialog(idVerificationFragment);
                            } else if (addicationData.getIdentity_type() == 2) {
                                behaviorBean.behavior_id = "behavior_0013";
                                if (TextUtils.isEmpty(BehaviorTools.currentEvent)) {
                                    BehaviorTools.currentEvent = "addiction";
                                    BehaviorTools.startCurrent(behaviorBean);
                                } else {
                                    BehaviorTools.processingCurrent(behaviorBean);
                                }
                                AddictionTipsFragment addictionTipsFragment = new AddictionTipsFragment(2);
                                DialogManager.getInstance().showDialog(addictionTipsFragment);
                            }
                        } else {
                            if (addicationData.getIdentity_type() == 1) {
                                getInstance().getAddictionFloatManager().showFloatView(1, addicationData.getLeft_time());
                            } else if (addicationData.getIdentity_type() == 2) {
                                getInstance().getAddictionFloatManager().showFloatView(2, addicationData.getLeft_time());
                            }
                        }
                    }
                }
            }
        };
        Log.i("dianchuSDK>>>: ", "DianchuSDK init success ...");

    }

    public Handler getMainHandler() {
        return sMainHander;
    }

    public void removeActivity(Activity activity) {
        sActivityStack.remove(activity);
    }

    /**
     * Returns the live static stack itself, so changes made by the caller affect what addActivity
     * and removeActivity maintain.
     */
    public Stack<Activity> getActivityStack() {
        return sActivityStack;
    }

    /**
     * Removes every pending message and posted runnable, including queued loading shows and hides,
     * text bindings and anti-addiction messages.
     */
    public void clearHandlerMessages() {
        sMainHander.removeCallbacksAndMessages(null);
    }

    /**
     * Creates the list once, then passes that same list and the "SocialLoginService" key to the
     * helper, returning whatever the helper gives back. getSocialPayServices does the same with
     * its own list and key.
     */
    public List<String> getSocialLoginServices() {
        if (socialLoginServices == null) {
            socialLoginServices = new ArrayList<>();
        }
        return DianchuSdkHelper.loadServiceProviders(socialLoginServices, "SocialLoginService");
    }

    public List<String> getSocialPayServices() {
        if (socialPayServices == null) {
            socialPayServices = new ArrayList<>();
        }
        return DianchuSdkHelper.loadServiceProviders(socialPayServices, "SocialPayService");
    }

    /**
     * Static and shared by all instances. Listeners must not add or remove themselves while an
     * event is being passed on, because the for-each loops below would throw
     * ConcurrentModificationException.
     */
    private static final List<LifecycleListener> lifecycleListeners = new ArrayList<>();

    public static void addLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    public static void removeLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    /**
     * The single callback object the host forwards activity events to. Most events are passed to
     * every registered listener in registration order, and some also update SDK state.
     */
    private final LifecycleListener lifecycleCallbacks = new BaseLifecycleCallback() {

        @Override
        public void onCreate(Activity activity) {
            // The host activity's requested orientation is recorded before listeners run, so they
            // can read it through getRequestedOrientation.
            requestedOrientation = activity.getRequestedOrientation();
            for (LifecycleListener callback : lifecycleListeners) {
                callback.onCreate(activity);
            }
        }

        @Override
        public void attachBaseContext(Context context) {
            // Only applies the language to the new base context; this event is not passed to
            // listeners.
            ContextHelper.applyLanguage(context);
        }

        @Override
        public void onNewIntent() {
            // Reapplies the language to the current activity's base context; listeners are not
            // notified of new intents.
            ContextHelper.applyLanguage(DianchuSdk.this.androidService.getActivity().getBaseContext());

        }

        @Override
        public void onStart() {
            for (LifecycleListener callback : lifecycleListeners) {
                callback.onStart();
            }
        }

        @Override
        public void onResume() {
            Agl.i("dianchuSDK>>>: Gameactivity onResume");
            // The locale is reapplied before listeners run, so their onResume sees current
            // strings. androidService.getActivity() must be non-null here and in onNewIntent.
            destroyed = false;
            ContextHelper.applyLanguage(DianchuSdk.this.androidService.getActivity().getBaseContext());
            updateLocale();
            for (LifecycleListener callback : lifecycleListeners) {
                callback.onResume();
            }
        }

        @Override
        public void onActivityForResult(int requestCode, int resultCode, Intent data) {
            for (LifecycleListener callback : lifecycleListeners) {
                callback.onActivityForResult(requestCode, resultCode, data);
            }
        }

        @Override
        public void onPause() {
            for (LifecycleListener callback : lifecycleListeners) {
                callback.onPause();
            }
        }

        @Override
        public void onStop() {
            for (LifecycleListener callback : lifecycleListeners) {
                callback.onStop();
            }
        }

        @Override
        public void onDestroy() {
            Agl.i("dianchuSDK>>>: Gameactivity onDestory");
            // Teardown order: flag and listeners first, then the SDK's pages, pending Handler work
            // and the loading dialog are closed. Any behavior event still open is ended last.
            destroyed = true;
            for (LifecycleListener callback : lifecycleListeners) {
                callback.onDestroy();
            }
            DialogManager.getInstance().exit();
            sMainHander.removeCallbacksAndMessages(null);//关闭计时任务
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // An event left open, for example by a login or pay interrupted by destroy, is closed
            // with behavior_0098.
            if (!TextUtils.isEmpty(BehaviorTools.currentEvent)) {
                BehaviorBean behaviorBean=new BehaviorBean();
                behaviorBean.behavior_id="behavior_0098";
                BehaviorTools.endCurrent(behaviorBean);
            }
        }
    };

    public LifecycleListener getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    /**
     * The loading dialog is posted to the main thread, and the "login" behavior event starts with
     * behavior_0000 before the login service runs. Whatever event was open is replaced.
     */
    public ITask<GameAccountBean> login(Activity activity) {
        showLoading();
        Agl.i("dianchuSDK>>>: start login ...");
        BehaviorTools.currentEvent = "login";
        BehaviorTools.startPage("", "behavior_0000");
        return loginManager.login(activity);
    }

    /**
     * Same tracking as login but without a loading dialog: the "pay" event starts with
     * behavior_0001 and PayFlow handles the order.
     */
    public ITask<PayOrderInfo> pay(IPayService.ClientProduct product, IPayService.Role role, String payType, Map<String, Object> cpArgs) {
        Agl.i("dianchuSDK>>>: start pay..");
        BehaviorTools.currentEvent = "pay";
        BehaviorTools.startPage("", "behavior_0001");
        return payManager.pay(product, role, payType, cpArgs);
    }

    /**
     * A login page saved the account it logged in: the float ball comes first, then closing the
     * pages (closeWindow) hands the result to the login as the login activity's result did.
     */
    public void finishLogin() {
        addictionFloatManager.showFloatDelayed();
    }

    /**
     * Closes the SDK's pages and delivers the login result: the game's waiting login task, or the
     * account-switch listener.
     */
    public void closeWindow() {
        DialogManager.getInstance().exit();
        loginManager.simulateLoginResult();
    }

    /**
     * Closes the SDK's pages; a login still waiting on them is finished first.
     */
    public void closeSdk() {
        // With a login pending, this calls only finishLogin, which schedules the float ball;
        // DialogManager.exit is not called on that path. Otherwise the pages are simply closed.
        if (loginManager.isLoginPending()) {
            finishLogin();
        } else {
            DialogManager.getInstance().exit();
        }
    }

    public AddictionFloatManager getAddictionFloatManager() {
        return addictionFloatManager;
    }

    public void showToastRes(int res) {
        showToast(getString(res));
    }

    public void showToast(String msg) {
        DianchuSdkHelper.showToast(msg, application);
    }

    public String getCachedId() {
        return cachedId;
    }

    public void setCachedId(String cachedId) {
        this.cachedId = cachedId;
    }

    /**
     * Chinese-mainland mode always gets a new empty list without asking the helper. The method
     * locks the instance like saveAccount.
     */
    public synchronized List<OrderInfo> getUnconsumedOrders() {
        if (isChineseMainland()) {
            return new ArrayList<>();
        }
        return DianchuSdkHelper.getUnconsumedOrders();
    }

    /**
     * Looks the customer service up only while it is unset. If none is found, the call does
     * nothing and the next call looks again.
     */
    public void showFaq() {
        if (customerService != null) {
            customerService.showFAQ(null, null);
        } else {
            customerService = ServiceFinderProxy.findService(ICustomerService.class);
            if (customerService != null) {
                customerService.showFAQ(null, null);
            }
        }
    }

    public String getGameId() {
        return gameId;
    }

    public void setOrders(List<OrderInfo> orders) {
        this.orders = orders;
    }

    public List<OrderInfo> getOrders() {
        return orders;
    }

    /**
     * Safe to call from any thread, because the dialog work runs on the main looper. Posts run in
     * order, so showLoading followed by hideLoading shows the dialog and then hides it.
     */
    public void showLoading() {
        sMainHander.post(this::showLoadingDialog);
    }

    /**
     * A dialog is created on first use, or again when destroyed is set, so it is bound to the
     * current activity rather than one that was destroyed. Otherwise the existing dialog is shown
     * again.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(androidService.getActivity());
        }
        if (DianchuSdk.destroyed) {
            loadingDialog = new LoadingDialog(androidService.getActivity());
        }
        loadingDialog.show();
    }

    /**
     * handleAction runs on the main thread. It notifies and removes the float view only when a
     * listener is set, but always sets floatBallMode to 3.
     */
    public void postAction(final int action) {
        getMainHandler().post(() -> handleAction(action));
    }

    private void handleAction(int action) {
        if (accountSelectListener != null) {
            accountSelectListener.onAccountTypeChanged(action);
            addictionFloatManager.removeFloatView();
        }
        DianchuLoginService.floatBallMode=3;
    }

    public void hideLoading() {
        sMainHander.post(this::hideLoadingDialog);
    }

    /**
     * Dismisses only a dialog that is showing, then drops the reference, so the next show builds a
     * new dialog.
     */
    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public String getString(int res) {
        return DianchuSdkHelper.getString(res);
    }

    public String[] getStringArray(int res) {
        return DianchuSdkHelper.getStringArray(res);
    }

    /**
     * The weak reference lets the TextView be collected before the post runs. In that case the
     * text is simply not set.
     */
    public void bindTextResource(WeakReference<TextView> wrTv, int res) {
        sMainHander.post(() -> applyTextResource(wrTv, res));
    }

    private void applyTextResource(WeakReference<TextView> wrTv, int res) {
        TextView tv = wrTv.get();
        if (tv != null) {
            tv.setText(getString(res));
        }
    }

    public void migrateOldAccountCache() {
        DianchuSdkHelper.migrateOldAccountCache();
    }

    public void syncOldDeviceAccounts() {
        DianchuSdkHelper.syncOldDeviceAccounts();
    }

    /**
     * Returns an empty string when no device service can be found, instead of null.
     */
    public String getDcDeviceId() {
        if (getDeviceService() == null) return "";
        return getDeviceService().getDcDeviceId();
    }

    protected IDeviceService getDeviceService() {
        if (mDeviceService == null) {
            mDeviceService = ServiceFinderProxy.findService(IDeviceService.class);
        }
        return mDeviceService;
    }
}
