// Stand-in for Moxy (com.arellomobile:moxy), which the reachable registries do not serve.
// Written from the app's callers ($$State, $$PresentersBinder, $$ViewStateProvider files, MvpDelegate users),
// not from the library's source.
package com.arellomobile.mvp.presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a presenter field; the matching $$PresentersBinder fills it. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectPresenter {
    String tag() default "";

    PresenterType type() default PresenterType.LOCAL;

    String presenterId() default "";
}
