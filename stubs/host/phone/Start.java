/*
 * The start: the app on a phone, with Robolectric as the host (see Phone). It launches MainActivity
 * with the overlay permission granted, lets the phone run what the app starts, and prints what
 * shows. It asserts nothing. Run it with: mvn -q test -Dtest=Start
 */
package phone;

import com.ValraNor.AIReply.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Phone phone = new Phone(true);
        phone.launch(MainActivity.class);
        phone.print(System.out);
    }
}
