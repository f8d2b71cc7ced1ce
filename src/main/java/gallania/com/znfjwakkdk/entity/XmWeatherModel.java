package gallania.com.znfjwakkdk.entity;

/** Answer of the weather service's /wtr-v3/weather/all (filled in by the weather job). */
public class XmWeatherModel {
}
