/*
 * Checks the rules the service dispatcher applied during SDK.init. Found services are injected
 * into fields, and a missing one is left null. One instance serves all of its interfaces. A lookup
 * by group returns the default-lookup instance. Each service is loaded with its own config
 * section.
 */
package com.dc.angry.inner.service.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.facade.SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dispatcher's rules, as SDK.init applied them to the services the modules register. */
@RunWith(RobolectricTestRunner.class)
public class DispatcherRulesTest {

    @Test
    public void findingsAreInjectedAndAMissingOneIsLeftNull() {
        // revertService unwraps the proxy so the DeviceService fields can be read.
        DeviceService device = (DeviceService) ServiceFinderProxy.revertService(
                SDK.Companion.getInstance().getService(IDeviceService.class, ""));
        assertNotNull(device.androidService);
        // nothing provides IMsaMdidService
        assertNull(device.msaMdidService);
        // one instance serves both of its interfaces
        assertSame(device, ServiceFinderProxy.revertService(ServiceFinderProxy.findService(IDeviceInnerService.class)));
    }

    @Test
    public void anInterfaceIsFoundUnderItsDefinedGroup() {
        Object byDefault = ServiceFinderProxy.revertService(ServiceFinderProxy.findService(ILoginHelper.class));
        assertNotNull(byDefault);
        // Looking up the "helper/login" group with an empty extra returns the very instance the
        // plain lookup found.
        assertSame(byDefault, ServiceFinderProxy.revertService(ServiceFinderProxy.findService("helper/login", ILoginHelper.class, "")));
        // The "net" group's container maps each ICompressHandler by key, and one of those keys is
        // "ZSTD".
        assertTrue(ServiceFinderProxy.getServiceDispatcher().getServiceContainerWithGroup("net").from(ICompressHandler.class).containsKey("ZSTD"));
    }

    @Test
    public void eachServiceIsLoadedWithItsConfigSection() {
        // "10001" is read from the package service's own config section, so the value shows which
        // section it was loaded with.
        assertEquals("10001", SDK.Companion.getInstance().getService(IPackageService.class, "").getRetailId());
    }
}
