/*
 * Shows a text field with send and cancel buttons. Either button removes this fragment and calls
 * showButtom on the host activity; send first passes the trimmed text to plazaController through
 * TalreraService when the service exists. The host activity must implement
 * PlazaFragment.InvokeMainButtom, or the cast throws ClassCastException.
 */
package com.elvavan.cnmeach.module.piazza;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elvavan.cnmeach.R;

import java.util.HashMap;
import java.util.Map;

import net.util.TalreraService;

/**
 * The composer of a plaza post. Sending or cancelling closes it and brings back the home
 * screen's bottom bar.
 */
public class PlazaSendFragment extends Fragment implements View.OnClickListener {
	private EditText textEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_plaza_send, container, false);
		textEdit = (EditText) view.findViewById(R.id.et_plaza_text);
		view.findViewById(R.id.btn_plaza_send).setOnClickListener(this);
		view.findViewById(R.id.btn_plaza_cancel).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		String text = textEdit.getText().toString().trim();
		if (v.getId() == R.id.btn_plaza_send) {
			// Blank or whitespace-only text keeps the composer open and sends nothing.
			if (TextUtils.isEmpty(text)) {
				return;
			}
			// Without the service the text is dropped, yet the composer still closes below.
			if (TalreraService.instance != null) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("text", text);
				TalreraService.instance.send("plazaController", "send", params);
			}
		}
		// Reached by cancel and by any send that got past the empty check.
		getFragmentManager().beginTransaction().remove(this).commit();
		((PlazaFragment.InvokeMainButtom) getActivity()).showButtom();
	}
}
