/*
 * Checks that values written through one sharedClass instance for the application are read back
 * through a second instance, so they outlive the writer.
 */
package like.appp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import like.appp.CreateVideoModule.provider.JasdMisAppAccountProvider;

@RunWith(RobolectricTestRunner.class)
public class AccountProviderTest {
    @Test
    public void valuesStoredThroughOneProviderReadBackThroughAnother() {
        JasdMisAppAccountProvider writer = JasdMisAppAccountProvider.sharedClass(TestHost.app());
        writer.setVideoTime(42L);
        writer.setTime("ad");
        writer.setCheckAppVersionTime("release");
        writer.setOneSignalDeviceId("device");

        JasdMisAppAccountProvider reader = JasdMisAppAccountProvider.sharedClass(TestHost.app());
        // The video time is stored as the long 42 and comes back as the string "42".
        assertEquals("42", reader.getVideoTime());
        assertEquals("ad", reader.getTime());
        assertEquals("release", reader.getCheckAppVersionTime());
        assertEquals("device", reader.getOneSignalDeviceId());
    }
}
