/*
 * Fixes the accept and reject cases of the Validators input rules, with samples on each side of a
 * rule's edge. Phones need eleven digits after the plus, with only spaces allowed between them.
 * E-mails must be wholly Latin or wholly Cyrillic. User names need at least three letters, allow a
 * hyphen, and reject a leading space or a digit.
 */
package ru.ralvoza.space.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;

/** The input rules that the phone, e-mail and profile screens rest on. */
@RunWith(HostTestRunner.class)
public class ValidatorsTest {
    @Test
    public void phoneNeedsElevenDigitsAfterPlusAndSpacesAreDropped() {
        assertTrue(Validators.isValidPhoneNumber("+7 999 123 45 67"));
        // Ten digits fail. A hyphen fails even with eleven digits, because only spaces are
        // dropped.
        assertFalse(Validators.isValidPhoneNumber("+7 999 123 45 6"));
        assertFalse(Validators.isValidPhoneNumber("+7 999 123-45-67"));
        assertFalse(Validators.isValidPhoneNumber(""));
    }

    @Test
    public void emailIsAllLatinOrAllCyrillic() {
        assertTrue(Validators.isValidEmail("ivan@mail.ru"));
        assertTrue(Validators.isValidEmail("иван@почта.рф"));
        // A Cyrillic local part with a Latin domain mixes scripts, so it fails.
        assertFalse(Validators.isValidEmail("иван@mail.ru"));
        assertFalse(Validators.isValidEmail("i@mail.ru"));
        // autoReplaceEmail collapses the doubled dot in the domain to one.
        assertEquals("user@mail.example", Validators.autoReplaceEmail("user@mail..example"));
    }

    @Test
    public void userNameNeedsThreeLettersAndNoLeadingSpace() {
        assertTrue(Validators.isValidUserName("Анна-Мария"));
        assertFalse(Validators.isValidUserName("Ан"));
        assertFalse(Validators.isValidUserName(" Анна"));
        assertFalse(Validators.isValidUserName("Anna1"));
    }
}
