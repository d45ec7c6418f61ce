/*
 * Supplies SIAManager's SocialInsuranceAbout, which is always the shared DefaultSIA singleton.
 */
package cn.valrevan.base.sia.obj;

import cn.valrevan.base.sia.SocialInsuranceAbout;

public class SIAFactory {
    public static SocialInsuranceAbout getSIA() {
        return DefaultSIA.getInstance();
    }
}
