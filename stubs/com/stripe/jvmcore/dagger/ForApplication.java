/* Stand-in for the Stripe SDK's injection qualifier of the application Context (not served here). */
package com.stripe.jvmcore.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForApplication {
}
