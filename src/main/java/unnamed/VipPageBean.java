/*
 * Holder with only public fields and no logic; adheight is a String and has to be parsed before it
 * can be used as a size.
 */
package unnamed;

import com.mm.michat.personal.entity.VipProductsBean;

import java.util.List;

/**
 * The VIP page: the ad page (mainadurl, adheight in dp), the user's VIP status text and the VIP
 * products.
 */
public class VipPageBean {
    public String adheight;
    public String mainadurl;
    public String statutext;
    public List<VipProductsBean> products;
}
