/*
 * Runs the app from its launcher intent through the consent, guide and main screens under
 * Robolectric, printing the visible text of each. Each step waits for the previous screen to start
 * the next one before reading it.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.Screens;
import com.hj.app.galdaro.ui.activity.GuideActivity;
import com.hj.app.galdaro.ui.activity.LaunchActivity;
import com.hj.app.galdaro.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.StandInServer;

/**
 * Starts the app as its launcher would, against the stand-in server, and prints what each screen
 * shows. Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        StandInServer server = StandInServer.start();
        System.out.println("stand-in server: " + server.baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs the launch screen through create, start and resume.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        System.out.println("LaunchActivity: " + Screens.text(launch));
        Screens.click(launch, R.id.tv_agree_yes);
        // Moves the main looper's clock on by 4 s, so delayed work posted after agreeing runs
        // before the guide screen is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        GuideActivity guide = Screens.next(launch, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // Visits every guide page and idles after each switch, so the page's text is in place
        // before it is printed.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            Screens.idle();
            System.out.println("GuideActivity page " + (page + 1) + ": " + Screens.text(guide));
        }
        Screens.click(guide, R.id.btn_start_experience);
        MainActivity main = Screens.next(guide, MainActivity.class);
        // Printing waits until the recommendations list has an adapter.
        Screens.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.recyclerView_goods_recommend)).getAdapter() != null);
        System.out.println("MainActivity: " + Screens.text(main));
    }
}
