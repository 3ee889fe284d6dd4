/*
 * Fragment base that prints a marker line to standard output at each of seven lifecycle callbacks
 * and then calls the superclass, so subclasses show their lifecycle order in the log.
 */
package com.selvivel.assistant.common.webview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

	@Override
	public void onAttach(Activity activity) {
		System.out.println("---------onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		System.out.println("---------onDetach");
		super.onDetach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("---------onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		System.out.println("---------onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		System.out.println("---------onStop");
		super.onStop();
	}

	@Override
	public void onPause() {
		System.out.println("---------onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		System.out.println("---------onResume");
		super.onResume();
	}
}
