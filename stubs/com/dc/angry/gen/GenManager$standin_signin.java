package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.standin.signin.Provider$com$dc$angry$standin$signin$StandInLoginService;
import com.dc.angry.standin.signin.Provider$com$dc$angry$standin$signin$StandInSocialLoginService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN module: the stand-in sign-in platform "standin" (stubs/com/dc/angry/standin/signin), its
 * social service and its login plugin. A build without stubs/ has no such module, and the
 * dispatcher skips it.
 */
public class GenManager$standin_signin implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        return new IGenProvider[]{
            new Provider$com$dc$angry$standin$signin$StandInSocialLoginService(),
            new Provider$com$dc$angry$standin$signin$StandInLoginService(),
        };
    }
}
