// Small stand-in for the ConvenientBanner library (not on Maven Central), written from the app's calls.
package com.bigkoo.convenientbanner.holder;

/** Makes one page holder for each banner page. */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
