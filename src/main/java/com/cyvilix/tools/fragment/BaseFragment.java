/*
 * Lets the recommend pager hand each page its list of comics without knowing the page's concrete
 * type.
 */
package com.cyvilix.tools.fragment;

import android.support.v4.app.Fragment;

import com.cyvilix.tools.bean.DmzjBeanResp;

import java.util.List;

/**
 * A page of the home's recommend header.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void setBeans(List<DmzjBeanResp.DmzjBean> beans);
}
