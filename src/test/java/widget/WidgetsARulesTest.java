package widget;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/** The day counter's elapsed years/months/days, read the same west of UTC as at UTC. */
public class WidgetsARulesTest {
    final TimeZone saved = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void elapsedDateWestOfUtc() {
        for (String zone : new String[]{"America/Los_Angeles", "UTC", "Asia/Tokyo"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone));
            Calendar start = Calendar.getInstance();
            assertEquals(zone, "1970-0-1", ymd(DayCounterRenderer.elapsedCalendar(start.getTimeInMillis())));
            start.add(Calendar.DAY_OF_YEAR, -400);
            start.set(Calendar.HOUR_OF_DAY, 23);
            // 400 days: 1 year, month index 1, day 5 (1 year, 1 month, 4 days)
            assertEquals(zone, "1971-1-5", ymd(DayCounterRenderer.elapsedCalendar(start.getTimeInMillis())));
        }
    }

    static String ymd(Calendar c) {
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }
}
