package com.selnofen.tpscustomer.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.member.MemberUseCase
import app.util.setActionBarTitle
import base.BaseFragment
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Account settings: the member's name and login email, and the ways to change the email and the
 * password.
 */
@AndroidEntryPoint(BaseFragment::class)
class SettingsFragment : Hilt_SettingsFragment<AccountNavigator>() {

    @Inject
    internal lateinit var memberUseCase: MemberUseCase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account_settings, container, false)
        var email = ""
        memberUseCase.liveData.observe(viewLifecycleOwner) { resource ->
            val member = resource?.data ?: return@observe
            email = member.email
            view.findViewById<TextView>(R.id.settings_name)!!.text = member.getFullName()
            view.findViewById<TextView>(R.id.settings_email)!!.text = member.email
        }
        memberUseCase.refresh(false)
        view.findViewById<View>(R.id.settings_change_email)!!.setOnClickListener { listener?.showEmailFragment(email) }
        view.findViewById<View>(R.id.settings_change_password)!!.setOnClickListener {
            parentFragmentManager.beginTransaction().addToBackStack(null)
                .replace(id, ChangeUsernameFragment.newInstance(email), ChangeUsernameFragment::class.java.simpleName)
                .commit()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        setActionBarTitle(R.string.title_settings)
    }

    companion object {
        fun newInstance() = SettingsFragment()
    }
}
