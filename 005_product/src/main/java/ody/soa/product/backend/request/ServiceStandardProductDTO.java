/*
 * Carries the input for adding or changing a standard product. It holds a code, a medicinal name
 * and a category code, texts on use, populations and risk, a type number, merit and defect notes,
 * and a media list. It implements IBaseModel typed on itself and otherwise only stores and returns
 * values, with no checks of its own.
 */
package ody.soa.product.backend.request;

import java.util.List;

import ody.soa.util.IBaseModel;

/**
 * 商家新增修改入参
 */
public class ServiceStandardProductDTO implements IBaseModel<ServiceStandardProductDTO> {

	/**
	 * The required marks on this and the next two fields are comments only; no constraint
	 * annotation backs them, so a null code, name or category passes through this class.
	 */
	private String code;// 标品编码(必填 )
	private String medicalName;// 药品名称(必填 )
	private String categoryCode;// 标品分类编码(必填 )
	private String medicalTargetDisease;// 适用症
	private String medicalSuitPopulation;// 适用人群
	private String medicalUnsuitPopulation;// 不适用/禁忌人群
	private String highRiskPrompt;// 高风险禁忌提示
	/**
	 * An Integer rather than an int, so an unset type reads back as null, not 0.
	 */
	private Integer type; // 品类
	private String serveDetail; // 服用方式及剂量
	private String itemMerit; //商品优点
	private String itemDefect; //商品缺点
	/**
	 * Kept by reference: items the caller adds to the list after calling the setter are visible
	 * through getMediaDTOList.
	 */
	private List<ProductMediaDTO> mediaDTOList;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMedicalName() {
		return medicalName;
	}

	public void setMedicalName(String medicalName) {
		this.medicalName = medicalName;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getMedicalTargetDisease() {
		return medicalTargetDisease;
	}

	public void setMedicalTargetDisease(String medicalTargetDisease) {
		this.medicalTargetDisease = medicalTargetDisease;
	}

	public String getMedicalSuitPopulation() {
		return medicalSuitPopulation;
	}

	public void setMedicalSuitPopulation(String medicalSuitPopulation) {
		this.medicalSuitPopulation = medicalSuitPopulation;
	}

	public String getMedicalUnsuitPopulation() {
		return medicalUnsuitPopulation;
	}

	public void setMedicalUnsuitPopulation(String medicalUnsuitPopulation) {
		this.medicalUnsuitPopulation = medicalUnsuitPopulation;
	}

	public String getHighRiskPrompt() {
		return highRiskPrompt;
	}

	public void setHighRiskPrompt(String highRiskPrompt) {
		this.highRiskPrompt = highRiskPrompt;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getServeDetail() {
		return serveDetail;
	}

	public void setServeDetail(String serveDetail) {
		this.serveDetail = serveDetail;
	}

	public String getItemMerit() {
		return itemMerit;
	}

	public void setItemMerit(String itemMerit) {
		this.itemMerit = itemMerit;
	}

	public String getItemDefect() {
		return itemDefect;
	}

	public void setItemDefect(String itemDefect) {
		this.itemDefect = itemDefect;
	}

	public List<ProductMediaDTO> getMediaDTOList() {
		return mediaDTOList;
	}

	public void setMediaDTOList(List<ProductMediaDTO> mediaDTOList) {
		this.mediaDTOList = mediaDTOList;
	}
}
