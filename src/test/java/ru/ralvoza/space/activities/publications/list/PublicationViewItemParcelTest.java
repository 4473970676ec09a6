/*
 * Sends publication view items through an Android Parcel and checks that the nested parts survive
 * the round trip. Each test builds a PublicationViewItem with its parts set, passes it through
 * throughParcel, and asserts on the copy that comes back. The first test covers an attached link,
 * a product and audio. The second covers a locked item's tariff description, held both on the item
 * and on its hidden view.
 */
package ru.ralvoza.space.activities.publications.list;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;

import ru.ralvoza.space.activities.publications.list.model.AttachedLinkViewItem;
import ru.ralvoza.space.activities.publications.list.model.AudioPublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationView;
import ru.ralvoza.space.activities.publications.list.model.ProductItemView;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;

import static org.junit.Assert.assertEquals;

/** A publication with a link, products and speech survives the parcel between screens. */
@RunWith(HostTestRunner.class)
public class PublicationViewItemParcelTest {
    /**
     * Writes with writeParcelable, which records the class along with the data, then rewinds to
     * position 0 so the read starts at the first written byte; without the rewind the read would
     * start past the end of the data. The class loader of PublicationViewItem resolves the
     * recorded class.
     */
    private static PublicationViewItem throughParcel(PublicationViewItem item) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(item, 0);
        parcel.setDataPosition(0);
        return parcel.readParcelable(PublicationViewItem.class.getClassLoader());
    }

    @Test
    public void linkProductsAndAudioComeBackFromTheParcel() {
        PublicationViewItem item = new PublicationViewItem();
        item.setId(7);
        item.setHtmlBody("Текст"); // the app's transform always sets it
        AttachedLinkViewItem link = new AttachedLinkViewItem();
        link.setParentPublicationId(7);
        link.setTitle("Обзор");
        link.setVideoUrl("https://example.org/v");
        item.setLink(link);
        ProductItemView product = new ProductItemView();
        product.setProductId("p1");
        product.setCategory("ideas");
        item.getProductsList().add(product);
        AudioPublicationViewItem audio = new AudioPublicationViewItem();
        audio.setAudioUrl("https://example.org/a.mp3");
        item.setAudioPublicationViewItem(audio);

        PublicationViewItem copy = throughParcel(item);

        // The test never sets the view type, so these check the type each nested item reports
        // after it is read back.
        assertEquals(ViewType.ATTACH_LINK, copy.getLink().getType());
        // The getter returns an Integer, so the expected value is boxed to make assertEquals
        // compare two objects.
        assertEquals(Integer.valueOf(7), copy.getLink().getParentPublicationId());
        assertEquals("https://example.org/v", copy.getLink().getVideoUrl());
        assertEquals(ViewType.ATTACH_PRODUCT, copy.getProductsList().get(0).getType());
        assertEquals("ideas", copy.getProductsList().get(0).getCategory());
        assertEquals("https://example.org/a.mp3", copy.getAudioPublicationViewItem().getAudioUrl());
    }

    @Test
    public void lockedPublicationKeepsItsTariffDescriptionThroughTheParcel() {
        PublicationViewItem item = new PublicationViewItem();
        item.setId(105);
        item.setHtmlBody("Текст");
        item.setPublicationTitle("Идея недели");
        item.setTariffDescription("Доступно на тарифе Инвестор");
        HiddenPublicationView hidden = new HiddenPublicationView();
        hidden.setParentPublicationId(105);
        hidden.setBody("Только для тарифа Инвестор"); // the app's transform always sets it
        hidden.setTariffDescription("Доступно на тарифе Инвестор");
        item.setHiddenPublicationView(hidden);

        PublicationViewItem copy = throughParcel(item);

        // Both descriptions are asserted because the item and its hidden view each carry their own
        // copy through the parcel.
        assertEquals("Доступно на тарифе Инвестор", copy.getTariffDescription());
        assertEquals("Доступно на тарифе Инвестор", copy.getHiddenPublicationView().getTariffDescription());
    }
}
