package evririo.com.appacupuntura;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import evririo.com.appacupuntura.Frames.MasterControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void startsWithGroups() {
        MasterControlActivity activity = Robolectric.setupActivity(MasterControlActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_container).findViewById(android.R.id.content);
    }
}
