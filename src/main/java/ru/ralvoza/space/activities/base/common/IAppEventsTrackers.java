package ru.ralvoza.space.activities.base.common;

import ru.ralvoza.space.utilities.trackers.FacebookEventsProducer;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;
import ru.ralvoza.space.utilities.trackers.YandexEventsProducer;

/**
 * Gives code that holds a screen the Mixpanel, Facebook and Yandex event producers without knowing
 * where each one lives.
 */
public interface IAppEventsTrackers {

    MixpanelEventProducer getMixpanelEventProducer();
    FacebookEventsProducer getFacebookEventsProducer();
    YandexEventsProducer getYandexEventsProducer();
}
