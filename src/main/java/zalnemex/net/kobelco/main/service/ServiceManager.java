/*
 * Single access point for the app's service objects. One lazily created ServiceManager holds one
 * lazily created implementation per service interface, and later calls return that same object.
 * paramHead builds the common request fields from the login info saved in shared preferences. When
 * no login info with data is saved, the token is sent as an empty string.
 */
package zalnemex.net.kobelco.main.service;

import java.util.HashMap;
import java.util.Map;

import zalnemex.net.kobelco.customermanager.service.CustomerManagerService;
import zalnemex.net.kobelco.customermanager.service.impl.CustomerManagerServiceImpl;
import zalnemex.net.kobelco.equipment.service.EquipmentService;
import zalnemex.net.kobelco.equipment.service.impl.EquipmentServiceImpl;
import zalnemex.net.kobelco.form.service.FormService;
import zalnemex.net.kobelco.form.service.impl.FormServiceImpl;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.login.service.LoginService;
import zalnemex.net.kobelco.login.service.impl.LoginServiceImpl;
import zalnemex.net.kobelco.main.service.impl.KobelcoMainServiceImpl;
import zalnemex.net.kobelco.manager.service.ManagerService;
import zalnemex.net.kobelco.manager.service.impl.ManagerServiceImpl;
import zalnemex.net.kobelco.my.service.MyService;
import zalnemex.net.kobelco.my.service.impl.MyServiceImpl;
import zalnemex.net.kobelco.task.service.TaskService;
import zalnemex.net.kobelco.task.service.impl.TaskServiceImpl;

/**
 * 服务管理：每种服务一个实例，用到时才创建；paramHead 生成每个请求的公共参数
 */
public class ServiceManager {

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile ServiceManager instance;

    private TaskService taskService;
    private ManagerService managerService;
    private EquipmentService equipmentService;
    private FormService formService;
    private KobelcoMainService kobelcoMainService;
    private LoginService loginService;
    private MyService myService;
    private CustomerManagerService customerManagerService;

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 请求公共参数：method 为服务端方法名（KeyInterface），token 为登录令牌，未登录时为 ""。
     * 每次返回一个新的 HashMap，调用方再放入 "data"。
     */
    public Map<String, Object> paramHead(String method) {
        HashMap<String, Object> head = new HashMap<String, Object>();
        head.put("method", method);
        String token = null;
        // Looked up on every call, so a token saved after login, or removed by relogin, shows up
        // on the next request.
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        if (loginInfo != null && loginInfo.getData() != null) {
            token = loginInfo.getData().getToken();
        }
        // A missing login info, missing data or null token all end up as "", so the token key is
        // present in every map.
        head.put("token", token == null ? "" : token);
        return head;
    }

    /**
     * Each getter is synchronized on this manager, so two threads cannot create two
     * implementations. Because all getters share that lock, they also wait for each other.
     */
    public synchronized TaskService getTaskService() {
        if (taskService == null) {
            taskService = new TaskServiceImpl();
        }
        return taskService;
    }

    public synchronized ManagerService getManagerService() {
        if (managerService == null) {
            managerService = new ManagerServiceImpl();
        }
        return managerService;
    }

    public synchronized EquipmentService getEquipmentService() {
        if (equipmentService == null) {
            equipmentService = new EquipmentServiceImpl();
        }
        return equipmentService;
    }

    public synchronized FormService getFormService() {
        if (formService == null) {
            formService = new FormServiceImpl();
        }
        return formService;
    }

    public synchronized KobelcoMainService getKobelcoMainService() {
        if (kobelcoMainService == null) {
            kobelcoMainService = new KobelcoMainServiceImpl();
        }
        return kobelcoMainService;
    }

    public synchronized LoginService getLoginService() {
        if (loginService == null) {
            loginService = new LoginServiceImpl();
        }
        return loginService;
    }

    public synchronized MyService getMyService() {
        if (myService == null) {
            myService = new MyServiceImpl();
        }
        return myService;
    }

    public synchronized CustomerManagerService getCustomerManagerService() {
        if (customerManagerService == null) {
            customerManagerService = new CustomerManagerServiceImpl();
        }
        return customerManagerService;
    }
}
