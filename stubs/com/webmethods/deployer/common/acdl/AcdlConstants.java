// Stand-in for the ACDL library's constants: the applications and asset types that the visitor names.
package com.webmethods.deployer.common.acdl;

public interface AcdlConstants {

	enum SAGApplicationNs {
		BPM, IS, MWS, OPTIMIZE, RULES, AGILEAPPS
	}

	enum SAGAssetType {
		BPM_PROCESS("bpm.process:", SAGApplicationNs.BPM),
		OPTIMIZE_DIMENSION("optimize.dimension:", SAGApplicationNs.OPTIMIZE),
		OPTIMIZE_KPI("optimize.kpi:", SAGApplicationNs.OPTIMIZE),
		IS_NSASSET("is.ns:", SAGApplicationNs.IS),
		MWS_TASK("mws.task:", SAGApplicationNs.MWS),
		RULES_DECISIONTABLE("rules.decisiontable:", SAGApplicationNs.RULES),
		RULES_RULESET("rules.ruleset:", SAGApplicationNs.RULES),
		AgileApps_OBJECT("agileapps.object:", SAGApplicationNs.AGILEAPPS);

		private final String type;
		private final SAGApplicationNs applicationNs;

		SAGAssetType(String type, SAGApplicationNs applicationNs) {
			this.type = type;
			this.applicationNs = applicationNs;
		}

		/** The prefix that goes straight before an asset's name. */
		public String getType() {
			return type;
		}

		public SAGApplicationNs getApplicationNs() {
			return applicationNs;
		}
	}
}
