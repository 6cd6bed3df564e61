import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.custclothes.KitJobsTest;
import com.galdaro.custclothes.R;
import com.galdaro.custclothes.module.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The clothing kit's start, as a host app does it (KitJobsTest.enter): log in on the kit's server
 * (/custom/public/user/login), hand the token and user to CCKit.getApplication().init from the
 * host's screen, and open the kit's MainActivity that init asks for. Prints what it shows.
 * Run: mvn -q test -Dtest=ClothingKitStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ClothingKitStart {

    @Test
    public void start() throws Exception {
        // The server has to be running before enter logs in.
        StandInServer.start();
        // enter returns only after the mall's first goods list shows rows.
        MainActivity main = KitJobsTest.enter("18600000001", "123456").get();
        // The hot goods list uses the same listView_rv id inside fragment 0, so it is looked up
        // through that fragment. main.findViewById returns the categories list.
        RecyclerView goods = main.getSupportFragmentManager().findFragmentByTag("SaleGoodsListFragment_0").getView().findViewById(R.id.listView_rv);
        System.out.println("Clothing kit, mall tab");
        System.out.println("  categories: " + KitJobsTest.texts(main.findViewById(R.id.listView_rv), R.id.name_tv));
        System.out.println("  hot goods:  " + KitJobsTest.texts(goods, R.id.productName_tv));
    }
}
