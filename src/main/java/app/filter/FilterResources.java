/*
 * Holds int constants that the image filter code uses to refer to its resources, grouped by a
 * shared name prefix. Each is a static final int set from a literal, so Java copies the value into
 * every class that reads it when compiling. Changing a number here therefore takes effect
 * elsewhere only after those classes are recompiled too.
 */
package app.filter;

// Resource ids used by the image filters.
public final class FilterResources {

    /**
     * The two normal constants sit apart from their groups: icf_normal has no other icf_ member,
     * and if_normal belongs to the if_ series declared at the end.
     */
    public static final int icf_normal = 2131230980;
    public static final int if_normal = 2131230991;

    public static final int amaro_map = 2131230812;

    public static final int edge_burn = 2131230872;
    public static final int blackboard_1024 = 2131230818;
    public static final int overlay_map = 2131231035;
    public static final int map_1977 = 2131231003;
    public static final int blowout_1977 = 2131230819;

    public static final int rise_map = 2131231036;

    public static final int walden_map = 2131231058;

    /**
     * Constants sharing a prefix, such as these five brannan_ values, are grouped together. Their
     * numbers run close but need not match declaration order, as 2131230823 comes before
     * 2131230820 here.
     */
    public static final int brannan_process = 2131230823;
    public static final int brannan_blowout = 2131230820;
    public static final int brannan_contrast = 2131230821;
    public static final int brannan_luma = 2131230822;
    public static final int brannan_screen = 2131230824;
    public static final int soft_light = 2131231042;

    public static final int nashville_map = 2131231014;

    public static final int lomo_map = 2131231001;
    public static final int vignette_map = 2131231057;

    public static final int toaster_color_shift = 2131231048;
    public static final int toaster_metal = 2131231050;
    public static final int toaster_curves = 2131231049;
    public static final int toaster_soft_light = 2131231052;
    public static final int toaster_overlay_map_warm = 2131231051;

    public static final int earlybird_map = 2131230870;
    public static final int early_bird_curves = 2131230868;
    public static final int earlybird_overlay_map = 2131230871;
    public static final int earlybird_blowout = 2131230869;

    /**
     * All values in this class are distinct, so no two names refer to the same id.
     */
    public static final int sutro_edge_burn = 2131231045;
    public static final int sutro_curves = 2131231044;
    public static final int sutro_metal = 2131231046;

    public static final int xpro_map = 2131231059;

    public static final int hefe_map = 2131230936;
    public static final int hefe_gradient_map = 2131230935;
    public static final int hefe_metal = 2131230937;
    public static final int hefe_soft_light = 2131230938;

    public static final int hudson_map = 2131230940;
    public static final int hudson_background = 2131230939;

    public static final int valencia_map = 2131231056;
    public static final int valencia_gradient_map = 2131231055;

    public static final int inkwell_map = 2131230999;

    public static final int kelvin_map = 2131231000;

    public static final int sierra_map = 2131231040;
    public static final int sierra_vignette = 2131231041;
    

    /**
     * With if_normal, these form one unbroken run from 2131230981 to 2131230998. For example,
     * if_normal at 2131230991 falls between if_nashville at 2131230990 and if_rise at 2131230992.
     */
    public static final int if_1977 = 2131230981;
    public static final int if_amaro = 2131230982;
    public static final int if_brannan = 2131230983;
    public static final int if_earlybird = 2131230984;
    public static final int if_hefe = 2131230985;
    public static final int if_hudson = 2131230986;
    public static final int if_inkwell = 2131230987;
    public static final int if_lomofi = 2131230988;
    public static final int if_lordkelvin = 2131230989;
    public static final int if_nashville = 2131230990;
    public static final int if_rise = 2131230992;
    public static final int if_sierra = 2131230993;
    public static final int if_sutro = 2131230994;
    public static final int if_toaster = 2131230995;
    public static final int if_valencia = 2131230996;
    public static final int if_walden = 2131230997;
    public static final int if_xproii = 2131230998;
}
