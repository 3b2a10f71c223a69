/*
 * Builds a runtime in which one LibraryInfo is a set component, then expects the user agent to
 * show it as name/version. Registering another library at run time appends it after a space.
 */
package com.google.firebase.useragent;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.sd.darkmode.AppTestBase;

import org.junit.Test;

import java.util.Collections;

/** Job 18: the user agent component, run by firebase-components. */
public class UserAgentPublisherTest extends AppTestBase {

    @Test
    public void userAgentNamesTheComponentLibrariesThenTheRegisteredOnesEachOnce() {
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.intoSet(new LibraryInfo("fire-core", "19.3.0"), LibraryInfo.class), UserAgentPublisher.getComponent());
        UserAgentProvider provider = runtime.get(UserAgentProvider.class);
        assertEquals("fire-core/19.3.0", provider.getUserAgent());
        LibraryInfoSource.getInstance().register("kotlin", "1.3.72");
        // A repeat registration adds nothing, because LibraryInfo equality is by name and version,
        // so kotlin appears once.
        LibraryInfoSource.getInstance().register("kotlin", "1.3.72");
        assertEquals("fire-core/19.3.0 kotlin/1.3.72", provider.getUserAgent());
    }
}
