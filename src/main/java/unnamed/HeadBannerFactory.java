/*
 * A single-method interface, so a lambda or method reference can implement it.
 */
package unnamed;

/**
 * Gives MZBannerView a new holder for each of its pages.
 */
public interface HeadBannerFactory {
    BannerHolder createHolder();
}
