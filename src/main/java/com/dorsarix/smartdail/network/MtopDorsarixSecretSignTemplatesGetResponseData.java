/*
 * Carries the result list of the signature template query, where each entry is a SignTemplates
 * with a long id and a context string. The outer toString prints the list, which in turn calls
 * each entry's toString.
 */
package com.dorsarix.smartdail.network;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 隐私号接口-可用通话前缀查询
 */
public class MtopDorsarixSecretSignTemplatesGetResponseData implements Serializable,IMTOPDataObject{
	private static final long serialVersionUID = 2342789324009097014L;
	private List<SignTemplates> result;

	/**
	 * SignTemplates is a non-static inner class, so each instance is bound to an enclosing
	 * MtopDorsarixSecretSignTemplatesGetResponseData object and cannot be created without one.
	 */
	public class SignTemplates implements Serializable{
		private static final long serialVersionUID = 2342789324009097014L;
		private long id;
		private String context;
		
		public long getId() {
			return id;
		}
		
		public void setId(long id) {
			this.id = id;
		}
		
		public String getContext() {
			return context;
		}
		
		public void setContext(String context) {
			this.context = context;
		}
		@Override
		public String toString() {
			return "SignTemplates [id=" + id + ", context=" + context + "]";
		}
	}

	public List<SignTemplates> getResult() {
		return result;
	}

	public void setResult(List<SignTemplates> result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "MtopDorsarixSecretSignTemplatesGetResponseData [result=" + result + "]";
	}
}
