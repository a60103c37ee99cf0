package com.lanvebex.xcaddataexch.webservices;

import com.lanvebex.SNResourceServices.SNResourceServices;
import com.lanvebex.enox.common.services.itf.def.ENOXConfiguratorFactory;
import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXConfigurator;
import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;
import com.lanvebex.enox.common.services.itf.def.IENOXProperty;
import com.lanvebex.enox.common.services.itf.utility.ENOXDeclarations;
import com.lanvebex.enox.common.services.itf.utility.ENOXServicesProvider;
import com.lanvebex.enox.navigation.services.itf.def.v1.IENOXXCADNavigationServices;
import com.lanvebex.enox.navigation.services.itf.utility.ENOXNavigationServicesProvider;
import com.lanvebex.enoxief.adapterservices.itf.def.v1.IENOXIEFObjectNavigationAdapterServices;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFConstants;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFServicesProviderFactory;
import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.RestService;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.PropertyUtil;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonBuilderFactory;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonReader;
import jakarta.json.stream.JsonGenerator;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.Policy;
import matrix.db.StateRequirement;
import matrix.db.StateRequirementList;
import matrix.util.MatrixException;
import matrix.util.StringList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/services")
public class ENOXCADDataExchServices extends RestService {
	private final Logger _log = LoggerFactory.getLogger("PowerByUX_Logger");
	
	private final static String attribute_GCOTYPE = "gcotype";
	private final static String attribute_GCONAME = "gconame";
	private final static String attribute_GCOREVISION = "gcorevision";

	private String attribute_MCADInteg_TypeClassMapping = null;
	private String attribute_MCADInteg_RelClassMapping = null;
	private String attribute_MCADInteg_BusTypeMapping = null;
	private String VAULT_ADMINISTRATION = null;
	private String POLICY_VPLM_SMB_Definition = null;

	private static final String sENOIEFClassificationFactoryServices = "com.dassault_systems.MCADIntegration.server.datatype.classify.ENOIEFClassifier";
	private static final String IEF_TYPECLASS_CADDOCUMENTLIKE = "TYPE_CAD_DOCUMENT_LIKE";
	private static final String IEF_TYPECLASS_DRAWINGLIKE = "TYPE_DRAWING_LIKE";
	
	// Platform status values
	private static final String PLATFORM_STAT_EXIST = "EXISTS";
	private static final String PLATFORM_STAT_MOD = "MODIFIED";
	private static final String PLATFORM_STAT_DEL = "NOTEXISTS";
	
	private IENOXIEFObjectNavigationAdapterServices mENOXIEFObjectNavigationAdapterServices = null;

	/**
	 * The adapter is looked up again on every status request. If the lookup fails, only a stack
	 * trace is printed and the field keeps its earlier value, which is null on first use.
	 */
	private void initialize() {
		try {
			mENOXIEFObjectNavigationAdapterServices = ENOXIEFServicesProviderFactory.getENOXIEFObjectNavigationAdapterServices(
					"v1", ENOXDeclarations.sENOPSUModelName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method will take care of reinitializing the necessary schema properties
	 * @param iContext - IN - {@link Context}
	 * @throws MatrixException exception
	 * @throws NullPointerException exception
	 * @throws Exception Exception
	 */
	private void initializeSchema(Context iContext) throws Exception {
		// The selectables are built as "attribute[name]" so they can be passed straight to
		// getInfo, and the results are read back with the same keys.
		try {
			// initialize properties
			String prp_TypeClassMappingName = PropertyUtil.getSchemaProperty(iContext,
					"attribute_MCADInteg-TypeClassMapping");
			
			String prp_RelClassMappingName = PropertyUtil.getSchemaProperty(iContext,
					"attribute_MCADInteg-RelationShipClassMapping");
			
			String prp_TypeBusTypeMappingName = PropertyUtil.getSchemaProperty(iContext,
					"attribute_MCADInteg-BusTypeMapping");

			attribute_MCADInteg_TypeClassMapping = "attribute[" + prp_TypeClassMappingName + "]";
			attribute_MCADInteg_RelClassMapping = "attribute[" + prp_RelClassMappingName + "]";
			attribute_MCADInteg_BusTypeMapping = "attribute[" + prp_TypeBusTypeMappingName + "]";
			VAULT_ADMINISTRATION = PropertyUtil.getSchemaProperty(iContext,
					"vault_eServiceAdministration");
			
			POLICY_VPLM_SMB_Definition = PropertyUtil.getSchemaProperty(iContext,
					"policy_VPLM_SMB_Definition");

		} catch (MatrixException ex) {
			throw ex;
		}
	}

	@Path("/cadtypemapping")
	@GET
	@Produces({ "application/json", "application/ds-json" })
	public Response getCADTypeMapping(
			@jakarta.ws.rs.core.Context HttpServletRequest httpServletRequest, @QueryParam("integration") String iIntegName)
			throws IOException, JsonWebApplicationException, MatrixException {

		Response output = null;
		BusinessObject lContextGCOBusObj = null;
		Context iContext = null;
		String lIntegName = iIntegName;
		String lCadOrigin = null;
		String prp_TypeClassMappingName = null;
		String prp_RelClassMappingName = null;
		String prp_TypeBusTypeMappingName = null;
		try {
			_log.debug("Start getCADTypeMapping");
			JsonObjectBuilder jsonOutBuilder = Json.createObjectBuilder();
			
			// Initialize context and other required items
			String lLanguage = httpServletRequest.getHeader("Accept-Language");
			// Only the first Accept-Language entry is used, without its quality suffix. For
			// example "fr-FR;q=0.9,en" gives "fr-FR", and an empty or missing header gives
			// "en-US".
			if (lLanguage != null && !"".equals(lLanguage)) {
				// Only the first language is used
				lLanguage = lLanguage.split("[,;]")[0].trim();
			} else {
				lLanguage = "en-US";
			}
			iContext = initializeContext(httpServletRequest, lLanguage);
			initializeSchema(iContext);
			IENOXConfigurator lENOXConfigurator = ENOXConfiguratorFactory.getConfigurator(iContext);
			String lGCOType = "";

			// Check Integraion name and get GCO object information
			if (lENOXConfigurator != null) {
				lCadOrigin = lENOXConfigurator.getCadOriginFor(lIntegName);
				Map ltGCO = lENOXConfigurator.getGCOTNRForIntegration(lIntegName);
				
				lGCOType = (String) ltGCO.get(attribute_GCOTYPE);
				String lGCOName = (String) ltGCO.get(attribute_GCONAME);
				String lRev = (String) ltGCO.get(attribute_GCOREVISION);
				// The GCO is looked up in the administration vault, so initializeSchema must run
				// before this line.
				lContextGCOBusObj = new BusinessObject(lGCOType, lGCOName, lRev, VAULT_ADMINISTRATION);
			} else {
				throw new Exception("IEF Page Object Configurator not found");
			}
			
			if (null != lContextGCOBusObj) {
				// The transaction only covers the attribute read. It is committed before any
				// parsing, and aborted in the catch below if the read fails.
				ContextUtil.startTransaction(iContext, false);
				// create DomainObject for Extracting Attributes
				DomainObject oDomGCOObj = new DomainObject(lContextGCOBusObj);
				if (null != oDomGCOObj) {
					// Getting attribute value from Gateway context
					StringList lSelect = new StringList(3);
					lSelect.add(attribute_MCADInteg_TypeClassMapping);
					lSelect.add(attribute_MCADInteg_RelClassMapping);
					lSelect.add(attribute_MCADInteg_BusTypeMapping);
					
					Map lGCOAttributes = oDomGCOObj.getInfo(iContext, lSelect);
					ContextUtil.commitTransaction(iContext);
					//Filling up the map
					prp_TypeClassMappingName = (String) lGCOAttributes
							.get(attribute_MCADInteg_TypeClassMapping);
					prp_RelClassMappingName = (String) lGCOAttributes
							.get(attribute_MCADInteg_RelClassMapping);
					prp_TypeBusTypeMappingName = (String) lGCOAttributes
							.get(attribute_MCADInteg_BusTypeMapping);

					// Create input for IEF classifier
					Map ldGCOTypeClassMapping = createCadtypeClassMapping(jsonOutBuilder, prp_TypeClassMappingName, prp_RelClassMappingName);
					
					// Add cad origin to the Json response
					jsonOutBuilder.add("cadorigin", lCadOrigin);
					
					// Add LN for State only
					JsonObjectBuilder jsonStateNlsObjBuilder = getStateNLsJson(lLanguage, iContext);
					jsonOutBuilder.add("nls_designpolicystates", jsonStateNlsObjBuilder);

					ArrayList<String> nonPStypes = new ArrayList<>();
					ArrayList<String> l3DTypes = new ArrayList<>();
					// Each row is expected to look like "cadType|3dxType1,3dxType2". Empty rows are
					// skipped; a row with no "|" throws an index error and fails the whole request.
					ArrayList lTypes = new ArrayList(Arrays.asList(prp_TypeBusTypeMappingName.split("\\r?\\n")));
					for (int i = 0; i < lTypes.size(); i++) {
						String eachRow = (String) lTypes.get(i);
						if ("".equals(eachRow))
							continue;
						String[] lTypeBusTypeSet = eachRow.split("\\|");
						String mcadTypeName = lTypeBusTypeSet[0];

						String eno3dxBusTypes = lTypeBusTypeSet[1];
						String[] larray = eno3dxBusTypes.split(",");
						for (String element : larray) {
							// The list keeps the first-seen order and drops duplicates, so each
							// 3DEXPERIENCE type gets one label entry.
							if (!l3DTypes.contains(element)) 
								l3DTypes.add(element);
						}

						//Populate non-PStype only list 
						Set gcoTypeClassificationResponseset = (Set) ldGCOTypeClassMapping.get(mcadTypeName);
						// Non-PS types are those classified as CAD-document-like but not as
						// drawing-like.
						if(null != gcoTypeClassificationResponseset && gcoTypeClassificationResponseset.contains(IEF_TYPECLASS_CADDOCUMENTLIKE) && !gcoTypeClassificationResponseset.contains(IEF_TYPECLASS_DRAWINGLIKE)) {
							nonPStypes.add(mcadTypeName);
						}
					}

					// Get the labels for all phy supported 3dxtypes 
					JsonObjectBuilder jsonNLSObjBuilder = Json.createObjectBuilder();
					SNResourceServices.SNResourceType lResourceType = SNResourceServices.SNResourceType.TYPE;
					for (String viewabletypes : l3DTypes) {
						String lNLSValue = SNResourceServices.getNLSValue(iContext, lResourceType, viewabletypes, iContext.getLocale());
						jsonNLSObjBuilder.add(viewabletypes, lNLSValue);
					}
					jsonOutBuilder.add("nls_3dexptypes", jsonNLSObjBuilder);
					
					// Create list of non-PStypes icon links to map with their images
					JsonObjectBuilder jsonIconsObjBuilder = Json.createObjectBuilder();
					for (String nonPSTypes : nonPStypes) {
						// The resource key uses the lower-cased CAD type name, while the JSON key
						// keeps the original case.
						String lSmallIconUrlKey = "x3DSpaceResources.smallIcon.type_XCADNonPSBaseRepReference[" + nonPSTypes.toLowerCase() + "]";
						String lNLSIconValue = EnoviaResourceBundle.getProperty(iContext, "x3DSpaceResources", iContext.getLocale(), lSmallIconUrlKey);
						jsonIconsObjBuilder.add(nonPSTypes, lNLSIconValue);
					}
					jsonOutBuilder.add("icons_nonPStypes", jsonIconsObjBuilder);

					JsonObject jsonx = jsonOutBuilder.build();

					_log.debug("Final JSON is " + jsonx.toString());
					output = Response.status(200).entity(jsonx.toString()).build();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (null != iContext && iContext.isTransactionActive()) {
				ContextUtil.abortTransaction(iContext);
			}
			JsonObject errJson = createErrorJson(1, "Cannot get the gco attributes <: " + e.getMessage());
			output = Response.serverError().entity(errJson).build();
		}

		// The result stays null when no response was built on the success path.
		return output;
	}

	/**
	 * Gets the authenticated context and sets its locale to the given language.
	 * 
	 * @param iHttpServletRequest
	 *            - IN - {@link HttpServletRequest}
	 * @param iLanguage
	 *            - IN - {@link String}
	 * @throws MatrixException
	 *             exception
	 */
	private Context initializeContext(HttpServletRequest iHttpServletRequest, String iLanguage) throws MatrixException {
		Context oContext = getAuthenticatedContext(iHttpServletRequest, false);
		Locale aLocale = Locale.forLanguageTag(iLanguage);
		// Set the language
		try {
			oContext.setLocale(aLocale);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}

		return oContext;
	}

	/**
	 * Classifies the CAD types and relationship types through the IEF classifier
	 * and adds the result to the Json output.
	 * 
	 * @param jsonOutBuilder
	 * @param iTypeClassMapping
	 * @param iRelClassMapping
	 * @return classification per CAD type name
	 * @throws Exception 
	 */
	private Map<String, Set> createCadtypeClassMapping(JsonObjectBuilder jsonOutBuilder, String iTypeClassMapping,
			String iRelClassMapping) throws Exception {

		// A failing reflective classifier call is printed and thrown to the caller.
		Map dGCOTypeClassificationResponsePerTypeName = null;
		Map formattedRelCLassMapping = formatGCORelClassMapping(iRelClassMapping);
		Map formattedBusTypeClassMapping = formatGCOTypeClassMapping(iTypeClassMapping);
		ArrayList cadBusTypeList = new ArrayList();
		cadBusTypeList.addAll(formattedBusTypeClassMapping.keySet());
		ArrayList cadRelTypeList = new ArrayList();
		cadRelTypeList.addAll(formattedRelCLassMapping.keySet());

		Method method;
		try {
			// The classifier is loaded by name at run time, with a new instance created on each
			// call.
			Class<?> clientClass = Class.forName(sENOIEFClassificationFactoryServices);
			Object classObject = clientClass.newInstance();
			method = clientClass.getDeclaredMethod("classifyCadtypes",
					new Class<?>[] { Map.class, Map.class, ArrayList.class, ArrayList.class });

			// Invoking the method
			Map Output = (Map) method.invoke(classObject, formattedBusTypeClassMapping, formattedRelCLassMapping, cadBusTypeList,
					cadRelTypeList);
			
			dGCOTypeClassificationResponsePerTypeName = (Map) Output.get("CADTYPE");
			Map dCADrelTypeClassInfo = (Map) Output.get("CADRELTYPE");
			_log.debug("--mpCadTypeClassInfo>>" + dGCOTypeClassificationResponsePerTypeName);
			_log.debug("--mpCadrelTypeClassInfo>>" + dCADrelTypeClassInfo);

			// API will convert this input to Json obj
			buildJsonOutput(jsonOutBuilder, dGCOTypeClassificationResponsePerTypeName, "bustype");
			buildJsonOutput(jsonOutBuilder, dCADrelTypeClassInfo, "reltype");
		} catch (NoSuchMethodException | SecurityException | IllegalArgumentException | InvocationTargetException
				| InstantiationException | IllegalAccessException | ClassNotFoundException e) {
			e.printStackTrace();
			throw e;
		}
		return dGCOTypeClassificationResponsePerTypeName;
	}

	/**
	 * Turns rows like "rel|class" into rel mapped to a one-element class list. A later row with
	 * the same rel replaces the earlier one, and empty rows are skipped.
	 */
	private Map formatGCORelClassMapping(String iPlmCadTypeMapping) throws Exception {
		Map<String, List<String>> formattedPLMCADTypeMapping = new HashMap();
		try {
			ArrayList lRows = new ArrayList(Arrays.asList(iPlmCadTypeMapping.split("\\r?\\n")));
			for (int i = 0; i < lRows.size(); i++) {
				String eachRow = (String) lRows.get(i);
				if(null != eachRow && !"".equals(eachRow)) {
					String[] lRelTcMatrix = eachRow.split("\\|");
					String relname = lRelTcMatrix[0];
					String eno3dxRelClassRay = lRelTcMatrix[1];
					List ll3dxClassNameSingleton = new ArrayList();
					ll3dxClassNameSingleton.add(eno3dxRelClassRay);
					formattedPLMCADTypeMapping.put(relname, ll3dxClassNameSingleton);
				}
			}
			
			return formattedPLMCADTypeMapping;
		}catch (Exception ex) {
			throw ex;
			}
	}

	/**
	 * Inverts "busType|classA,classB" rows so each class maps to its bus types. For example
	 * "X|A,B" and "Y|A" give A=[X,Y] and B=[X].
	 */
	private Map formatGCOTypeClassMapping(String iPlmCadTypeMapping) throws Exception {
		Map<String, List<String>> formattedPLMCADTypeMapping = new HashMap();

		try {
			ArrayList lRows = new ArrayList(Arrays.asList(iPlmCadTypeMapping.split("\\r?\\n")));
			for (int i = 0; i < lRows.size(); i++) {
				String eachRow = (String) lRows.get(i);
				if(null != eachRow && !"".equals(eachRow)) {
					String[] lTypeTcMatrix = eachRow.split("\\|");

					String busType = lTypeTcMatrix[0];
					String eno3dxClassName = lTypeTcMatrix[1];// Comma-separated class names
					String[] eno3dxClassRay = eno3dxClassName.split(",");

					for (int j = 0; j < eno3dxClassRay.length; j++) {
						ArrayList lBustypeList = (ArrayList) formattedPLMCADTypeMapping.get(eno3dxClassRay[j]);
						if(null == lBustypeList) {
							lBustypeList = new ArrayList();
							formattedPLMCADTypeMapping.put(eno3dxClassRay[j], lBustypeList);
						}

						lBustypeList.add(busType);
					}
				}
			}
			return formattedPLMCADTypeMapping;
		}catch (Exception ex) {
			throw ex;
			}
	}

	/**
	 * Builds Json object
	 * 
	 * @param jsonOutBuilder
	 * @param iTypeClassInfo
	 * @param iEntityType
	 */
	private void buildJsonOutput(JsonObjectBuilder jsonOutBuilder, Map<String, Set> iTypeClassInfo,
			String iEntityType) {
		JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();

		for (String TypeName : iTypeClassInfo.keySet()) {
			Set<String> ldClasses = iTypeClassInfo.get(TypeName);
			JsonArrayBuilder lClassArrayBuilder = Json.createArrayBuilder();
			for (String eclass : ldClasses) {
				lClassArrayBuilder.add(eclass);
			}

			JsonObjectBuilder job = Json.createObjectBuilder();
			job.add("type", TypeName);
			job.add("class", lClassArrayBuilder);
			arrayBuilder.add(job);
		}
		// The key is "bustype" or "reltype". The value is an array of {type, class[]} entries, in
		// map iteration order.
		jsonOutBuilder.add(iEntityType, arrayBuilder);
	}

	private JsonObject createErrorJson(int iErrorID, String msg) {
		String ERROR_ID = "errorID";
		String ERROR_MESSAGE = "errorMessage";

		// Pretty printing is enabled only for error bodies.
		Map<String, Object> properties = new HashMap<String, Object>(1);
		properties.put(JsonGenerator.PRETTY_PRINTING, true);

		JsonBuilderFactory builderFactory = Json.createBuilderFactory(properties);

		return builderFactory.createObjectBuilder().add(ERROR_ID, iErrorID).add(ERROR_MESSAGE, msg).build();
	}

	/**
	 * Returns localized names for every state of the VPLM SMB definition policy. Each state is
	 * looked up under the key "policy.state".
	 */
	private JsonObjectBuilder getStateNLsJson(String language, Context iContext) throws MatrixException {
		JsonObjectBuilder jsonNLSObjBuilder = null;
		try {
			jsonNLSObjBuilder = Json.createObjectBuilder();
			Locale aLocale = Locale.forLanguageTag(language);
			String lPolicyName = POLICY_VPLM_SMB_Definition;
			Policy policy = new Policy(lPolicyName);
			StateRequirementList states = policy.getStateRequirements(iContext);
			for (int i = 0; i < states.size(); i++) {
			    StateRequirement eachStateReq = (StateRequirement) states.elementAt(i);
			    String eachstateName = eachStateReq.getName();
			    SNResourceServices.SNResourceType lResourceType = SNResourceServices.SNResourceType.MATURITY;
				StringBuffer lKeyNameForLN = new StringBuffer();
				lKeyNameForLN.append(lPolicyName).append(".").append(eachstateName);
				String ln = SNResourceServices.getNLSValue(iContext, lResourceType, lKeyNameForLN.toString(), aLocale);

			    jsonNLSObjBuilder.add(eachstateName, ln);
			}

		} catch (Exception e) {
			e.printStackTrace();
			_log.debug("Unable to get state nls name : " + e.getMessage());
			throw e;
		}
		
		return jsonNLSObjBuilder;
	}

	@Path("/computeplatformstatus")
	@POST
	@Consumes({ "application/json", "application/ds-json" })
	@Produces({ "application/json", "application/ds-json" })
	public Response computePlatformStatus(
			@jakarta.ws.rs.core.Context HttpServletRequest iHttpServletRequest, String ilReqJson)
			throws IOException, JsonWebApplicationException, MatrixException, Exception {

		Response output = null;
		Context iContext = null;
		IENOXContext xcadContext = null;

		// The raw request body is logged at debug level.
		_log.debug("XCAD: getPlatformStatus XY:24Nov:---" + ilReqJson);
		try {
			initialize();
			JsonArrayBuilder jsonOutBuilder = Json.createArrayBuilder();

			JsonReader jsonReader = Json.createReader(new StringReader(ilReqJson));
			JsonObject jsonObj = jsonReader.readObject();
			jsonReader.close();

			// Initialize context from request
			iContext = initializeContext(iHttpServletRequest);

			// Check Integration and Abstract access. Also retrieve Default Configuration Object.
			IENOXConfigurator lENOXConfigurator = ENOXConfiguratorFactory.getConfigurator(iContext);

			Map<String, String> mpPhidToPlatformStatus = new HashMap();// Output
 
			// This holds every input physical id, CES and MCES together, and it is the id list
			// sent to the bulk existence query.
			HashSet setExistsPhyIds = new HashSet();// stores input MCES/CES physical ids to check existance
			// to store input physical ids and old stamps of CES and MCES
			HashMap<String, String> mpCESphidToOldstamp = new HashMap();
			
			//--------------check for platform status of CES -------------------
			String lIntegName = jsonObj.getString("integration");
			String lCadOrigin = "";
			_log.debug("XCAD: integName:---" + lIntegName);
			_log.debug("XCAD: configurator:---" + lENOXConfigurator);
			
			if(null != lENOXConfigurator) {
				lCadOrigin =  lENOXConfigurator.getCadOriginFor(lIntegName);
			}
			
			if (jsonObj.containsKey("ces")) {
				JsonArray lSelectLevelXCADModStamp = jsonObj.getJsonArray("ces");
				for (int i = 0; i < lSelectLevelXCADModStamp.size(); i++) {
					JsonObject lEachXCAD = lSelectLevelXCADModStamp.getJsonObject(i);
					String lCEPhid = lEachXCAD.getString("id");
					lEachXCAD.getString("type");
					String lCEOldcemstamp = lEachXCAD.getString("st");// Single stamp
					mpCESphidToOldstamp.put(lCEPhid, lCEOldcemstamp);
					setExistsPhyIds.add(lCEPhid);
					// Every input id starts as NOTEXISTS. Later steps only raise it to EXISTS or
					// MODIFIED, so an id the platform does not return keeps NOTEXISTS.
					mpPhidToPlatformStatus.put(lCEPhid, PLATFORM_STAT_DEL);// Initially all are deleted
				}
			}
			
			Set setExistsCESPhyIds = mpCESphidToOldstamp.keySet();
			
			_log.debug("XCAD: CES setExistsCESPhyIds:---" + setExistsCESPhyIds);
			_log.debug("XCAD: CES mpPhidToOldCestamp:---" + mpCESphidToOldstamp);

			//--------------check for platform status of MCES -------------------
			// to store input physical ids and old stamps of CES and MCES
			HashMap<String, String> mpMCESphidToOldstamp = new HashMap();
			HashMap<String, String> mpMCESphidToRootID = new HashMap();
			if(jsonObj.containsKey("mces")) {
				JsonArray lSelectMCESLevel = jsonObj.getJsonArray("mces");
				for (int i = 0; i < lSelectMCESLevel.size(); i++) {
					JsonObject lEachMCES = lSelectMCESLevel.getJsonObject(i);
					String lMCEPhid = lEachMCES.getString("id");
					lEachMCES.getString("type");
					String lMCEOldmstamp = lEachMCES.getString("st");// Single stamp
					mpMCESphidToOldstamp.put(lMCEPhid, lMCEOldmstamp);
					// An id given in both ces and mces keeps a single status entry here, but it is
					// checked both as a CES and as an MCES.
					mpPhidToPlatformStatus.put(lMCEPhid, PLATFORM_STAT_DEL);// Initially all are deleted
					
					mpMCESphidToRootID.put(lMCEPhid, lEachMCES.getString("agg"));// Input is MCES
				}
			}
			Set setExistsMCESPhyIds = mpMCESphidToOldstamp.keySet();
			// Merge CES and MCES container List
			setExistsPhyIds.addAll(setExistsMCESPhyIds);
			
			_log.debug("XCAD: setPhyIds:---" + setExistsPhyIds.size());
			_log.debug("XCAD: MCES setExistsCESPhyIds:---" + setExistsMCESPhyIds);
			_log.debug("XCAD: MCES mpPhidToOldMCES:---" + mpMCESphidToOldstamp);
			_log.debug("XCAD: MCES mpPhidToRootphid:---" + mpMCESphidToRootID);
			
			// If no input data then skip other work
			if ((setExistsPhyIds != null) && (setExistsPhyIds.size() > 0)) {
				// convert set to array
				HashSet setExistsEcoPhyIds = new HashSet(); //Status exits
				
				// CES or MCES
				String[] oidArray = (String[]) setExistsPhyIds.stream().toArray(String[]::new);
				try {
					// If CES/MCES is interested to get physical id along with basic data in a
					// system then we can use below matrix APIs
					StringList sSelectable = new StringList(4);
					sSelectable.add(DomainObject.SELECT_PHYSICAL_ID);
					sSelectable.add("exists");

					// Constructing parameters
					BusinessObjectWithSelectList ltCMECEData = BusinessObject.getSelectBusinessObjectData(iContext, oidArray, sSelectable);
					
					// Iterating the resultList to get the information from each BusinessObject.
					for (int i = 0; i < ltCMECEData.size(); i++) {
						BusinessObjectWithSelect bows = (BusinessObjectWithSelect) ltCMECEData.getElement(i);
						// getting the business object PHYSICALID from select data.
						String lPhysId = bows.getSelectData(DomainObject.SELECT_PHYSICAL_ID);
						
						// If Recheck existance of min given ids
						String exists = bows.getSelectData("exists");
						// Only objects whose exists select is "true" become EXISTS. Ids that are
						// not in the result keep the NOTEXISTS set when the input was read.
						if ("true".equalsIgnoreCase(exists)) {
							mpPhidToPlatformStatus.put(lPhysId, PLATFORM_STAT_EXIST);
							setExistsEcoPhyIds.add(lPhysId);
						}
					}
				} catch (Exception e) {
					_log.debug("XCAD: exception:---" + e.getMessage());
					e.printStackTrace();
					// Fallback path: re-check each id on its own, since the bulk select failed as
					// a whole. Any other failure message leaves every id at NOTEXISTS, as preset
					// when the input was read.
					if(e.getMessage().contains("Does Not Exist")) {
						// Reaches here in case all physical id passed does not exists in system
						for (int i = 0; i < oidArray.length; i++) {
							String eachPhyid = oidArray[i];
							String lPlatformStatus = PLATFORM_STAT_DEL;
							if(BusinessObject.exists(iContext, eachPhyid)) {
								lPlatformStatus = PLATFORM_STAT_EXIST;
								setExistsEcoPhyIds.add(eachPhyid);
							}
								
							mpPhidToPlatformStatus.put(eachPhyid, lPlatformStatus);
						}
					}
				}
				
				_log.debug("XCAD: mpPhidToPlatformStatus:---" + mpPhidToPlatformStatus);
				
				// Checking modification stamp values
				//-------------Check modification for CES ----------------
				if (setExistsEcoPhyIds.size() > 0) {
					// Get CES Physical ids which are Exist in system
					HashSet setCESPhyIdsthatExist = new HashSet<>(setExistsCESPhyIds);
					
					// Only required ids
					setCESPhyIdsthatExist.retainAll(setExistsEcoPhyIds);

					_log.debug("XCAD: CES candidates that Exists:---" + setCESPhyIdsthatExist);
					
					Map mpXCADAtCloseAttrRequest = new HashMap();
					mpXCADAtCloseAttrRequest.put(ENOXDeclarations.sCADOrigin, lCadOrigin);

					IENOXXCADNavigationServices iENOXXCADNavigationServices = ENOXNavigationServicesProvider.getENOXXCADNavigationServices("v1",ENOXDeclarations.sENOPSUModelName);

					xcadContext = ENOXServicesProvider.getENOXContext(ENOXDeclarations.sENOPSUModelName);
					Map iOptionalParams = new HashMap();
					iOptionalParams.put(ENOXDeclarations.sIsXCADContext, true);
					xcadContext.init(iContext, iOptionalParams);
					xcadContext.open(true);
					// The CAD origin for the integration is passed as an attribute request when
					// the transaction starts. It stays an empty string if no configurator was
					// found.
					xcadContext.startTransaction(false, mpXCADAtCloseAttrRequest);
					
					if ((setCESPhyIdsthatExist != null) && (setCESPhyIdsthatExist.size() > 0)) {
						// Creating the lIENOXObjectIdPaths
						Map lpSelectLevelXCADModStampResp = new HashMap();
						// Creating IENOXObjectIdPaths from input Set. This genersted valid IENOXObjectIdPaths
						List lReqCEObjectPathList = createIENOXObjectIdPathsFromPhysicalIds(xcadContext, setCESPhyIdsthatExist);
						
						Map lpAttributeRequests = new HashMap();
						List lsAttrListForInternalCompo = new ArrayList();
						lpAttributeRequests.put("InternalComponentAttributes", lsAttrListForInternalCompo);
						// Request for extentionAttributes
						lsAttrListForInternalCompo.add(ENOXDeclarations.sSymbolicType);
						lsAttrListForInternalCompo.add(ENOXDeclarations.sCADMaster);
						lsAttrListForInternalCompo.add(ENOXDeclarations.sIndividualStamp);

						Map lpXcadCEAtClose = iENOXXCADNavigationServices.getENOXProperties(xcadContext, lReqCEObjectPathList,lpAttributeRequests, null, lpSelectLevelXCADModStampResp);
						_log.debug("XCAD: Output of getENOXProp>>" + lpXcadCEAtClose);
						// Keys are matched back to input ids through their public id, so the
						// status map is keyed by physical id in both places.
						for (IENOXObjectId eachObjIdPath : (Set<IENOXObjectId>) lpXcadCEAtClose.keySet()) {
							// Get the requested properties
							String lPhid = eachObjIdPath.getPublicId();
							Map<String, Map<String, IENOXProperty>> lProperties = (Map<String, Map<String, IENOXProperty>>) lpXcadCEAtClose.get(eachObjIdPath);
							Map lInternalAttributes = lProperties.get("InternalAttributes");
							String sCEStamp = null;
							for (Map.Entry eachAttribute : (Set<Map.Entry>) lInternalAttributes.entrySet()) {
								IENOXProperty ltPropertyOut = (IENOXProperty) eachAttribute.getValue();
								String sPropName = ltPropertyOut.getPropertyName();
								String lPropertyValue = ltPropertyOut.getPropertyValue();
								if (sPropName.equals(ENOXDeclarations.sIndividualStamp)) {
									_log.debug("Phid>>" + lPhid + "<-sCEStamp-->" + lPropertyValue);
									sCEStamp = lPropertyValue;
								}
							}
							// compare stamp
							if (!(sCEStamp.equals(mpCESphidToOldstamp.get(lPhid)))) {
								mpPhidToPlatformStatus.put(lPhid, PLATFORM_STAT_MOD);
							}
						}// end for CES at Open Iteration
					}// End Check For CES
					
					//-------------Check modification for MCES ----------------
					// Get MCES Physical ids which are Exist in system
					HashSet setMCESPhyIdsThatExist = new HashSet(setExistsMCESPhyIds);
					
					// Only required ids
					setMCESPhyIdsThatExist.retainAll(setExistsEcoPhyIds);
					
					_log.debug("XCAD: MCES candidates that Exists:---" + setMCESPhyIdsThatExist);
					// Perform expand and get CES children info
					if(setMCESPhyIdsThatExist.size() > 0) {
						int lCallerExpandLevel = 1;
						
						Map lParentWithRootIdentifiers = new HashMap();
						Map lRootWithMCESAtOpen = new HashMap();
						Map lParentWithPaths = new HashMap();
						
						for(String eachPhid : (HashSet<String>)setMCESPhyIdsThatExist) {
							_log.debug("XCAD: eachPhid:---" + eachPhid);
							
							Set set = new HashSet();
							set.add(eachPhid);
							// Expansion is one level deep and done one root at a time, so every
							// path list stays keyed by its own parent id.
							Map XCADCMEResp = mENOXIEFObjectNavigationAdapterServices.expandXCADStructure(xcadContext, set , lCallerExpandLevel);
							
							List lInterestedMCESPaths = (List) XCADCMEResp.get(ENOXIEFConstants.sPaths);
							lParentWithPaths.put(eachPhid, lInterestedMCESPaths);
							lParentWithRootIdentifiers.put(eachPhid, mpMCESphidToRootID.get(eachPhid));
							
							List lRootIds = new ArrayList();
							lRootIds.add(eachPhid);
							Map lECsPerRoot = mENOXIEFObjectNavigationAdapterServices.getXCADECs(xcadContext, lRootIds);

							_log.debug("XCAD: eachPhid and its lECsPerRoot:---" + lECsPerRoot);

							// Get each EC paths and add them to main paths list
							Iterator itrEnoxCM = lECsPerRoot.keySet().iterator();
							while (itrEnoxCM.hasNext()) {
								String sXCADModelId = (String) itrEnoxCM.next();
								List<String> lECIds = (List<String>) lECsPerRoot.get(sXCADModelId);
								
								for (String eachECid : lECIds) {
									Set setComponentEC = new HashSet();
									setComponentEC.add(eachECid);
									Map XCADECResp = mENOXIEFObjectNavigationAdapterServices.expandXCADStructure(xcadContext, setComponentEC , lCallerExpandLevel);
									List lECPaths = (List) XCADECResp.get(ENOXIEFConstants.sPaths);
									lParentWithPaths.put(eachECid, lECPaths);
									// Each EC is recorded with its MCES as the root, while the
									// MCES itself is recorded with the "agg" value from the
									// request. The consolidated stamp compare relies on this
									// parent-to-root map.
									lParentWithRootIdentifiers.put(eachECid, eachPhid);

									_log.debug(
											"XCAD: eachPhid - Adding details for ECs -- lParentWithPaths:---" + lParentWithPaths);
									_log.debug("XCAD: eachPhid - Adding details for ECs -- lParentWithRootIdentifiers:---"
											+ lParentWithRootIdentifiers);
								}
							}
							// Only MCES roots carry an old stamp. ECs are compared through their
							// root.
							lRootWithMCESAtOpen.put(eachPhid, mpMCESphidToOldstamp.get(eachPhid));
						}// End For MCESPhids
						
						_log.debug("XCAD: lParentWithPaths:---" + lParentWithPaths);
						_log.debug("XCAD: lParentWithRootIdentifiers:---" + lParentWithRootIdentifiers);
						_log.debug("XCAD: lRootWithMCESAtOpen:---" + lRootWithMCESAtOpen);
						
						List lReturnedConcEng = (List) mENOXIEFObjectNavigationAdapterServices
								.compareConsolidatedStampWithPaths(xcadContext, lParentWithPaths,
										lParentWithRootIdentifiers, lRootWithMCESAtOpen);
						
						_log.debug("XCAD: lReturnedConcEng:---" + lReturnedConcEng);
						// Each id returned by the consolidated compare is marked MODIFIED. This
						// overwrites the EXISTS status set earlier.
						for (String eachMcesphid : (List<String>) lReturnedConcEng) {
							mpPhidToPlatformStatus.put(eachMcesphid, PLATFORM_STAT_MOD);
						}
					}
					// On an exception above, the outer catch ends and closes the XCAD context.
					xcadContext.endTransaction();
					xcadContext.close();
				}
				_log.debug("XCAD: step1: Output of mpPhidToPlatformStatus>>" + mpPhidToPlatformStatus);

				for (String eachPhid : mpPhidToPlatformStatus.keySet()) {
					String status = mpPhidToPlatformStatus.get(eachPhid);
					_log.debug("FINAL Results: phid>>" + eachPhid + "<<status>>" + status);

					// To appened in response
					JsonObjectBuilder rowObjBuilder = Json.createObjectBuilder();
					rowObjBuilder.add("id", eachPhid);
					rowObjBuilder.add("status", status);
					jsonOutBuilder.add(rowObjBuilder);
				}
			}
			JsonArray jsonx1 = jsonOutBuilder.build();
			_log.debug("XCAD: getPlatformStatus: Final JSON is " + jsonx1.toString());
			
			output = Response.status(200).entity(jsonx1.toString()).build();

		} catch (Exception e) {
			e.printStackTrace();
			_log.error("XCAD: Error>>", e);
			if (null != xcadContext) {
				xcadContext.endTransaction();
				xcadContext.close();
			}
			JsonObject errJson = createErrorJson(1, "XCAD: Error during getPlatformStatus() <: " + e.getMessage());
			output = Response.serverError().entity(errJson).build();
		}
		return output;
	}

	/**
	 * Gets the authenticated context and sets its locale from the Accept-Language header
	 * 
	 * @param iHttpServletRequest
	 *            - IN - {@link HttpServletRequest}
	 * @throws MatrixException
	 *             exception
	 */
	private Context initializeContext(HttpServletRequest iHttpServletRequest) throws MatrixException {
		// First get the authenticated context
		Context oContext = getAuthenticatedContext(iHttpServletRequest, true);
		// Used when no Accept-Language header is present. Only the first header entry is kept,
		// without its quality suffix.
		Locale aLocale = Locale.forLanguageTag("en-US");// Default
		
		String lLanguage = iHttpServletRequest.getHeader("Accept-Language");
		if (lLanguage != null && !("".equals(lLanguage))) {
			// For now getting only first value
			lLanguage = lLanguage.split("[,;]")[0].trim();
			aLocale = Locale.forLanguageTag(lLanguage);
		}
		// Set the language
		try {
			oContext.setLocale(aLocale);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw e;
		}

		return oContext;
	}
	
	/**
	 * This method will create List of IENOXObjectIdPaths from Physical IDs.
	 * 
	 * @param iContext - IN - {@link IENOXContext}
	 * @param iPhysicalIds - IN - {@link Set}
	 * @return oIENOXObjectIdPaths - {@link List} - List of Paths created
	 */
	private List<List<IENOXObjectId>> createIENOXObjectIdPathsFromPhysicalIds(IENOXContext iContext, Set<String> iPhysicalIds) throws Exception {
		
		List<List<IENOXObjectId>> oIENOXObjectIdPaths = null;
		try {
			String[] lCESPhysicalIds = iPhysicalIds.toArray(new String[iPhysicalIds.size()]);

			// Create CESPaths obj for given physical ids
			// Using the low level API to create IENOXObjectId of each input physical id
			IENOXObjectId[] ltIENOXObjectIds = ENOXServicesProvider.createObjectId(ENOXDeclarations.sENOPSUModelName, iContext, lCESPhysicalIds);
			// Each id becomes a single-element path
			oIENOXObjectIdPaths = new ArrayList<List<IENOXObjectId>>();
			for (IENOXObjectId eachIENOXObjectId : ltIENOXObjectIds) {
				if(eachIENOXObjectId instanceof IENOXComponentId) {// Only component ids are kept
					List<IENOXObjectId> eachPathObjForMCES = new ArrayList<IENOXObjectId>();
					eachPathObjForMCES.add(eachIENOXObjectId);
					oIENOXObjectIdPaths.add(eachPathObjForMCES);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return oIENOXObjectIdPaths;
	}

}
