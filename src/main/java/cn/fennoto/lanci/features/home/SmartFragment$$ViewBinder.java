/*
 * Acts as the ButterKnife binder for SmartFragment. bind fills fourteen view fields from the
 * fragment's inflated view by id, and unbind nulls those same fields. SmartFragment.onCreateView
 * calls ButterKnife.bind right after inflating fragment_smart, so that layout has to contain every
 * id looked up here. SmartFragment.onDestroyView calls ButterKnife.unbind, which ends in unbind.
 * Between those calls the fields hold null, and any code that touches them then throws.
 */
package cn.fennoto.lanci.features.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.fennoto.lanci.R;

public class SmartFragment$$ViewBinder<T extends SmartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing, with the quoted field name in the
        // message. castView casts to the field's declared type, for example TextView for title and
        // ConvenientBanner for mBanner.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // The banner id fills the field mBanner, so errors for this view name mBanner, not banner.
        view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
        target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.district, "field 'district'");
        target.district = finder.castView(view, R.id.district, "field 'district'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
        view = finder.findRequiredView(source, R.id.province, "field 'province'");
        target.province = finder.castView(view, R.id.province, "field 'province'");
        view = finder.findRequiredView(source, R.id.city, "field 'city'");
        target.city = finder.castView(view, R.id.city, "field 'city'");
        view = finder.findRequiredView(source, R.id.my_info_birth, "field 'myInfoBirth'");
        target.myInfoBirth = finder.castView(view, R.id.my_info_birth, "field 'myInfoBirth'");
        view = finder.findRequiredView(source, R.id.provinceLayout, "field 'provinceLayout'");
        target.provinceLayout = finder.castView(view, R.id.provinceLayout, "field 'provinceLayout'");
        view = finder.findRequiredView(source, R.id.cityLayout, "field 'cityLayout'");
        target.cityLayout = finder.castView(view, R.id.cityLayout, "field 'cityLayout'");
        view = finder.findRequiredView(source, R.id.districtLayout, "field 'districtLayout'");
        target.districtLayout = finder.castView(view, R.id.districtLayout, "field 'districtLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fourteen fields that bind assigned, releasing the fragment's hold on
        // its old view tree.
        target.title = null;
        target.toolbar = null;
        target.mBanner = null;
        target.name = null;
        target.phone = null;
        target.district = null;
        target.address = null;
        target.submit = null;
        target.province = null;
        target.city = null;
        target.myInfoBirth = null;
        target.provinceLayout = null;
        target.cityLayout = null;
        target.districtLayout = null;
    }
}
