/*
 * Checks that constraint sets are read from the constraints XML resource into a SparseArray keyed
 * by set id, with each constraint's layout, property and custom attributes kept as strings.
 * parserAt moves a parser to the start tag of the chosen ConstraintSet, which loadState then
 * consumes. The second set in the file is expected to fail loading.
 */
package constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.util.SparseArray;

import app.ui.progress.ProgressHelper;
import com.mft.hk.net.R;
import com.ttkx.live.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ConstraintSetDataTest {
    private static XmlResourceParser parserAt(int setNumber) throws Exception {
        XmlResourceParser parser = App.appContext.getResources().getXml(R.xml.constraints);
        // Counts ConstraintSet start tags and stops on the setNumber-th one, so the parser sits on
        // that tag when it is returned; setNumber 1 gives the first set.
        for (int found = 0; found < setNumber; ) {
            if (parser.next() == XmlPullParser.START_TAG && parser.getName().equals("ConstraintSet")) {
                found++;
            }
        }
        return parser;
    }

    @Test
    public void loadsSetUnderItsId() throws Exception {
        SparseArray<ConstraintSetData> sets = new SparseArray<>();
        new ProgressHelper(null, sets, 13).loadState(App.appContext, parserAt(1));
        ConstraintSetData set = sets.get(R.id.start);
        assertEquals(2, set.constraints.size());
        ConstraintEntry title = set.constraints.get(R.id.title);
        assertEquals("10dp", title.layout.attributes.get("layout_width"));
        assertEquals("0.5", title.propertySet.attributes.get("alpha"));
        assertEquals("#FF0000", title.customAttributes.get("textColor"));
        assertTrue(set.constraints.get(R.id.guide).layout.isGuideline);
    }

    @Test
    public void layoutOutsideConstraintThrows() throws Exception {
        XmlResourceParser parser = parserAt(2);
        ProgressHelper loader = new ProgressHelper(null, new SparseArray<>(), 13);
        assertThrows(RuntimeException.class, () -> loader.loadState(App.appContext, parser));
    }
}
