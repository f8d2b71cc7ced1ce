package gallania.com.znfjwakkdk.entity;

import java.util.List;

/** Answer of the weather service's /wtr-v3/weather/all, as far as WeatherActivity reads it. */
public class XmWeatherModel {
    public Current current;
    public Hourly forecastHourly;
    public Daily forecastDaily;

    public static class Value {
        public String unit;
        public String value;
    }

    public static class Current {
        public String pubTime;
        public Value temperature;
        /** Weather code: 0 sunny, 1 cloudy, 2 overcast, 3-12 rain, 13-17 snow, ... */
        public String weather;
    }

    public static class Series {
        /** Time of the first value; the next values follow hour by hour. */
        public String pubTime;
        public List<Integer> value;
    }

    public static class Hourly {
        public Series temperature;
        public Series weather;
    }

    public static class Range {
        public String from;
        public String to;
    }

    public static class Ranges {
        public List<Range> value;
    }

    public static class Daily {
        /** Day of the first value; the next values follow day by day. */
        public String pubTime;
        /** from = high, to = low. */
        public Ranges temperature;
        /** from = day, to = night. */
        public Ranges weather;
    }
}
